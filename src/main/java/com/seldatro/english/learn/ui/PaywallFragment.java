/*
 * Shows a purchase screen that loads the paywall for a fixed placement from Adapty, reads an
 * optional free-trial text from its remote config, then loads its products into the
 * fragment-scoped PaywallViewModel. An observer on that list fills up to three radio buttons with
 * price and period and wires the buy button. Each selection change checks whether the chosen
 * product's first introductory phase is a free trial, and switches the buy label and trial banner
 * to match. Purchases and restores are not run here: they are handed to the activity-scoped
 * MainViewModel through purchasingPackage and isRestoring, and its isSubscribed value decides
 * which controls are shown.
 */
package com.seldatro.english.learn.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapty.Adapty;
import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProductDiscountPhase;
import com.adapty.models.AdaptyProductSubscriptionDetails;
import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ImmutableList;
import com.seldatro.english.learn.R;
import com.seldatro.english.learn.adapters.PaywallFeaturesAdapter;
import com.seldatro.english.learn.databinding.FragmentPaywallBinding;
import com.seldatro.english.learn.viewmodels.MainViewModel;
import com.seldatro.english.learn.viewmodels.PaywallViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaywallFragment extends Fragment {

    public static final String TAG = "chat_pf";
    private PaywallViewModel paywallViewModel;
    private MainViewModel mainViewModel;
    private FragmentPaywallBinding binding;

    public PaywallFragment() {
        // Required empty public constructor
    }

    /**
     * Button i always shows products.get(i), so the array length caps how many products can be
     * offered; with five products only the first three are reachable.
     */
    public RadioButton[] packageButtons = new RadioButton[3];
    private PaywallFeaturesAdapter paywallFeaturesAdapter;
    /**
     * Reused across view recreations, which is why onViewCreated clears it before refilling.
     */
    private List<String> features = new ArrayList<>();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        paywallViewModel = new ViewModelProvider(this).get(PaywallViewModel.class);

        // The buttons must be stored before the products observer can run, because
        // adaptyPaywallProducts indexes this array directly.
        packageButtons[0] = binding.pack1;
        packageButtons[1] = binding.pack2;
        packageButtons[2] = binding.pack3;

        binding.freeTrialText.ivPaywallItem.setImageDrawable(
                AppCompatResources.getDrawable(getContext(), R.drawable.prize)
        );

        // observers
        mainViewModel.isRestoring.observe(getViewLifecycleOwner(), s -> setRestoringVisibility(s));
        mainViewModel.isSubscribed.observe(getViewLifecycleOwner(), s -> subscribeStatusUpdated(s));
        paywallViewModel.products.observe(getViewLifecycleOwner(), p -> adaptyPaywallProducts(p));

        // listeners
        binding.buttonRestore.setOnClickListener(v -> mainViewModel.isRestoring.setValue(true));
        // Starts the chain handlePaywallResult, then handleProductsResult, then
        // paywallViewModel.products, whose observer registered above renders the buttons.
        getPaywall();

        binding.buttonClosePaywall.setOnClickListener(v -> {
            getParentFragmentManager().popBackStack();
        });

        //populate features
        String[] featuresArray = getResources().getStringArray(R.array.paywall_features);
        features.clear();
        features.addAll(Arrays.asList(featuresArray));
        paywallFeaturesAdapter = new PaywallFeaturesAdapter(features);
        binding.rvFeatures.setAdapter(paywallFeaturesAdapter);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        // Anchors the feature list to the bottom of the RecyclerView instead of the top.
        linearLayoutManager2.setStackFromEnd(true);
        binding.rvFeatures.setLayoutManager(linearLayoutManager2);

        paywallViewModel.freeTrialText.observe(getViewLifecycleOwner(), s -> showFreeTrialText(s));
        // Seeds the banner text through the observer registered just above;
        // parseAndUseAdaptyRemoteConfig may replace it later, and a non-null value here lets
        // productHasFreeTrial pass its first check.
        paywallViewModel.freeTrialText.setValue(getString(R.string.free_trial_default_text));

    }

    private void setRestoringVisibility(Boolean isVisible) {
        binding.pbRestoring.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    private void getPaywall() {
        // Placement id and locale are fixed, so every user asks for the same paywall.
        Adapty.getPaywall("first_placement", "en", paywallResult -> handlePaywallResult(paywallResult));
    }

    private void handlePaywallResult(AdaptyResult<AdaptyPaywall> paywallResult) {
        if (paywallResult instanceof AdaptyResult.Success) {
            AdaptyPaywall paywallModel = ((AdaptyResult.Success<AdaptyPaywall>) paywallResult).getValue();
            Log.d(TAG, "paywall pull success");
            Log.d(TAG, paywallModel.getId());
            Log.d(TAG, paywallModel.getLocale());
            Log.d(TAG, paywallModel.getName());
            Log.d(TAG, paywallModel.getRemoteConfigString());

            // A malformed config only prints a trace; the product fetch below sits outside the
            // try, so products still load.
            try {
                parseAndUseAdaptyRemoteConfig(paywallModel.getRemoteConfigString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Adapty.getPaywallProducts(paywallModel, productsResult -> handleProductsResult(productsResult));
        } else if (paywallResult instanceof AdaptyResult.Error) {
            // On failure nothing else is requested, so the buttons keep whatever the layout gave
            // them.
            AdaptyError error = ((AdaptyResult.Error<AdaptyPaywall>) paywallResult).getError();
            Log.d(TAG, "paywall pull error!");
            error.printStackTrace();
        }
    }

    public void handleProductsResult(AdaptyResult<List<AdaptyPaywallProduct>> productsResult) {

        if (productsResult instanceof AdaptyResult.Success) {
            Log.d(TAG, "Success!");
            List<AdaptyPaywallProduct> products = ((AdaptyResult.Success<List<AdaptyPaywallProduct>>) productsResult).getValue();
            paywallViewModel.products.setValue(products);
        } else if (productsResult instanceof AdaptyResult.Error) {
            Log.d(TAG, "Error!");
            AdaptyError error = ((AdaptyResult.Error<List<AdaptyPaywallProduct>>) productsResult).getError();
            error.printStackTrace();
        }
    }

    /**
     * Null products disable buying. Otherwise len is the smaller of product count and button
     * count: one product gives len 1, shows button 0 and hides buttons 1 and 2 with GONE.
     */
    private void adaptyPaywallProducts(List<AdaptyPaywallProduct> products) {
        if (products == null) {
            binding.buttonBuy.setEnabled(false);
            return;
        }

        int len = Math.min(products.size(), packageButtons.length);

        for (int i = 0; i < len; i++) {
            AdaptyPaywallProduct product = products.get(i);
            AdaptyProductSubscriptionDetails subDetails = product.getSubscriptionDetails();
            // A product without subscription details keeps the layout's text but its button is
            // still shown.
            if (subDetails != null) {
                packageButtons[i].setText(String.format("%s / %s",
                        product.getPrice().getLocalizedString(),
                        subDetails.getLocalizedSubscriptionPeriod()
                ));
            }
        }

        for (int i = 0; i < packageButtons.length; i++) {
            packageButtons[i].setVisibility(i < len ? View.VISIBLE : View.GONE);
        }

        binding.buttonBuy.setEnabled(len > 0);

        // Preselects the first product so the buy button always has a target and the label matches
        // it.
        if (products.size() > 0) {
            packageButtons[0].setChecked(true);
            setTextForSelectedProduct();
        }

        // listeners
        binding.rgProducts.setOnCheckedChangeListener((group, checkedId) -> {
            Log.d(TAG, "checked");
            setTextForSelectedProduct();
        });

        binding.buttonBuy.setOnClickListener(v -> {
            // Only the first len buttons are checked; if none is checked the click does nothing.
            for (int i = 0; i < len; i++) {
                if (packageButtons[i].isChecked()) {
                    AdaptyPaywallProduct aProduct = products.get(i);
                    purchase(aProduct);
                    break;
                }
            }
        });
    }

    /**
     * Throws JSONException when the string is not a JSON object; without a "free_trial" key the
     * current text stays, while {"free_trial":"Try 7 days"} would show "Try 7 days".
     */
    private void parseAndUseAdaptyRemoteConfig(String remoteConfigString) throws JSONException {
        JSONObject object = new JSONObject(remoteConfigString);
        if (object.has("free_trial")) {
            String freeTrialText = object.getString("free_trial");
            paywallViewModel.freeTrialText.setValue(freeTrialText);
        }
    }

    private void showFreeTrialText(String freeTrialText) {
        binding.freeTrialText.tvPaywallItem.setText(freeTrialText);
    }

    /**
     * Returns null when products are not loaded yet or the index lies past the list end.
     */
    private AdaptyPaywallProduct findSelectedProduct(int index) {
        List<AdaptyPaywallProduct> products = paywallViewModel.products.getValue();
        if (products != null && index < products.size()) {
            return products.get(index);
        } else {
            return null;
        }
    }

    private int findSelectedProductIndex() {
        for (int i = 0; i < packageButtons.length; i++) {
            if (packageButtons[i].isChecked()) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Each failed precondition returns false early: no banner text, no checked button, or no
     * product at that index.
     */
    private boolean productHasFreeTrial() {
        if (paywallViewModel.freeTrialText.getValue() == null) {
            Log.d(TAG, "1");
            return false;
        }

        int selectedProductIdx = findSelectedProductIndex();
        if (selectedProductIdx == -1) {
            Log.d(TAG, "2");
            return false;
        }

        AdaptyPaywallProduct product = findSelectedProduct(selectedProductIdx);
        if (product == null) {
            Log.d(TAG, "3");
            return false;
        }

        AdaptyProductSubscriptionDetails details = product.getSubscriptionDetails();
        if (details != null) {
            ImmutableList<AdaptyProductDiscountPhase> offers = details.getIntroductoryOfferPhases();
            // Only the first introductory phase is inspected; a free trial in a later phase
            // returns false.
            if (offers.size() > 0) {
                if (offers.get(0).getPaymentMode() == AdaptyProductDiscountPhase.PaymentMode.FREE_TRIAL) {
                    return true;
                }
            }
        }

        Log.d(TAG, "5");
        return false;
    }

    /**
     * Runs on the initial preselection and on every radio change, keeping label and banner in step
     * with the choice.
     */
    private void setTextForSelectedProduct() {
        boolean hasFreeTrial = productHasFreeTrial();
        binding.tvBuy.setText(getString(hasFreeTrial ? R.string.start_free : R.string.purchase));
        binding.freeTrialContainer.setVisibility(hasFreeTrial ? View.VISIBLE : View.GONE);
    }

    /**
     * The actual purchase flow belongs to whatever observes purchasingPackage in MainViewModel.
     */
    private void purchase(AdaptyPaywallProduct product) {
        mainViewModel.purchasingPackage.setValue(product);
    }

    /**
     * Returns early once onDestroyView has cleared binding. Any status update also hides the
     * restore spinner, so a restore result ends it.
     */
    private void subscribeStatusUpdated(boolean status) {
        if (binding == null) return;

        binding.pbRestoring.setVisibility(View.INVISIBLE);
        if (status) {
            binding.rgProducts.setVisibility(View.GONE);
            binding.buttonBuy.setVisibility(View.GONE);
            binding.buttonRestore.setVisibility(View.GONE);
            binding.tvSubscribed.setVisibility(View.VISIBLE);
        } else {
            binding.rgProducts.setVisibility(View.VISIBLE);
            binding.buttonBuy.setVisibility(View.VISIBLE);
            binding.buttonRestore.setVisibility(View.VISIBLE);
            binding.tvSubscribed.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentPaywallBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding because the fragment can stay on the back stack after its view is
        // gone.
        binding = null;
    }
}
