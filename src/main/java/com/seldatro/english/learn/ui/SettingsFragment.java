/*
 * Shows app settings backed by the activity-scoped MainViewModel: current language, bot level and
 * a grammar-fix switch. Subscription status gates the switch and the level picker, and
 * non-subscribers are sent to a PaywallFragment added on top of this screen. Each change is saved
 * through SharedPreferencesDataSource and also pushed into MainViewModel LiveData, so observing
 * screens see it at once.
 */
package com.seldatro.english.learn.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.seldatro.english.learn.MainActivity;
import com.seldatro.english.learn.R;
import com.seldatro.english.learn.databinding.FragmentSettingsBinding;
import com.seldatro.english.learn.dto.BotLevel;
import com.seldatro.english.learn.utils.EventLogger;
import com.seldatro.english.learn.utils.SharedPreferencesDataSource;
import com.seldatro.english.learn.viewmodels.MainViewModel;

public class SettingsFragment extends Fragment {

    public static final String TAG = "chat_sett";
    private MainViewModel mainViewModel;
    private FragmentSettingsBinding binding;

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        boolean isGrammarFixOn = SharedPreferencesDataSource.getInstance().getGrammarFix();
        // Clearing the listener before setChecked stops the saved state from running
        // applyGrammarFix; the real listener is attached further down.
        binding.switchGrammarFix.setOnCheckedChangeListener(null);
        binding.switchGrammarFix.setChecked(isGrammarFixOn);

        binding.btnSettGoPaywall.setOnClickListener(v -> goPaywall("settings_btn"));

        //observers
        mainViewModel.isSubscribed.observe(getViewLifecycleOwner(), s -> updateSubscriptionState(s));
        mainViewModel.activeBotLevel.observe(getViewLifecycleOwner(), botLevel -> applyBotLevel(botLevel));

        //listeners
        binding.switchGrammarFix.setOnCheckedChangeListener((buttonView, isChecked) ->
                applyGrammarFix(buttonView, isChecked)
        );

        //set lang name initially
        binding.tvSettingsLanguage.setText(mainViewModel.activeLangName.getValue());
        // The text is also set directly above so it shows before the observer first delivers.
        mainViewModel.activeLangName.observe(getViewLifecycleOwner(), s -> applyLanguageName(s));

        binding.ivSettingsBack.setOnClickListener(v -> handleBackClick(v));
        binding.cvSettingsLanguage.setOnClickListener(v -> showLanguageSetDialog(v));
        binding.llBotLevel.setOnClickListener(v -> showBotLevelSetDialog(v));

    }

    /**
     * Non-subscribers see the paywall prompt and a disabled grammar switch.
     */
    private void updateSubscriptionState(Boolean isSubscribed) {
        Log.d(TAG, "checkkkk");
        Log.d(TAG, isSubscribed ? "Yes" : "No");
        binding.settignsGoPaywallContainer.setVisibility(isSubscribed ? View.GONE : View.VISIBLE);
        binding.switchGrammarFix.setEnabled(isSubscribed);

        binding.settignsGoPaywallContainer.setVisibility(isSubscribed ? View.GONE : View.VISIBLE);
    }

    private void applyBotLevel(BotLevel botLevel) {
        binding.tvSettingsLevel.setText(botLevel.visibleName);
    }

    private void applyGrammarFix(CompoundButton buttonView, boolean isChecked) {

        // Only an explicit false redirects; with a null status the value is applied in memory, but
        // the TRUE check below skips saving it.
        if (Boolean.FALSE.equals(mainViewModel.isSubscribed.getValue())) {
            goPaywall("settings_check");
            return;
        }

        //okey - apply
        mainViewModel.isGrammarFixEnabled.setValue(isChecked);

        // Saves to preferences only when the status is known to be true.
        if (Boolean.TRUE.equals(mainViewModel.isSubscribed.getValue())) {
            Log.d(TAG, "abonesin kaydet");
            SharedPreferencesDataSource.getInstance().setGrammarFix(isChecked);
        } else {
            Log.d(TAG, "abone değilsin kaydetme");
        }

    }

    private void applyLanguageName(String s) {
        binding.tvSettingsLanguage.setText(s);
    }

    private void handleBackClick(View v) {
        getParentFragmentManager().popBackStack();
    }

    /**
     * Logs an open_paywall event tagged with its source, then uses add rather than replace so this
     * screen stays underneath; the back-stack entry lets the paywall's close button pop back here.
     */
    private void goPaywall(String source) {

        Bundle bundle = new Bundle();
        bundle.putString("source", source);
        EventLogger.logEvent("open_paywall", bundle);

        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragmentContainerView, new PaywallFragment(), PaywallFragment.TAG);
        ft.setReorderingAllowed(true);
        ft.addToBackStack(null);
        ft.commit();
    }

    private void showLanguageSetDialog(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.dialog_language));

        String selectedLangCode = SharedPreferencesDataSource.getInstance().getLangCode();


        String[] nameList = mainViewModel.languageNames.getValue();
        String[] codeList = mainViewModel.languageCodes.getValue();

        // Without both lists loaded no dialog is shown.
        if (nameList == null || codeList == null) return;

        // Names and codes are matched by index; -1 leaves nothing preselected when the saved code
        // is absent from the list.
        int selectedIndex = -1;
        for (int i = 0; i < codeList.length; i++) {
            if (codeList[i].equals(selectedLangCode)) {
                selectedIndex = i;
                break;
            }
        }

        builder.setSingleChoiceItems(nameList, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String langCode = codeList[which];
                String langName = nameList[which];
                // Saved first, then published to LiveData so applyLanguageName and other observers
                // refresh.
                SharedPreferencesDataSource.getInstance().setLangCode(langCode);
                SharedPreferencesDataSource.getInstance().setLangName(langName);
                Log.d(TAG, String.format("lang set done!: %s %s", langCode, langName));
                mainViewModel.activeLangCode.setValue(langCode);
                mainViewModel.activeLangName.setValue(langName);
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void showBotLevelSetDialog(View view) {

        // Same gating as the grammar switch: only a known non-subscriber is redirected.
        if (Boolean.FALSE.equals(mainViewModel.isSubscribed.getValue())) {
            goPaywall("level_select");
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.level_text));

        // Entry i names MainActivity.promptLevels[i]; the click handler relies on that index
        // match.
        String[] nameList = new String[]{
                getString(R.string.level_name_0),
                getString(R.string.level_name_1),
                getString(R.string.level_name_2),
                getString(R.string.level_name_3),
        };

        String botLevel = SharedPreferencesDataSource.getInstance().getBotLevel();
        int selectedIndex = -1;
        for (int i = 0; i < MainActivity.promptLevels.length; i++) {
            if (botLevel.equals(MainActivity.promptLevels[i])) {
                selectedIndex = i;
                break;
            }
        }

        builder.setSingleChoiceItems(nameList, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferencesDataSource.getInstance().setBotLevel(MainActivity.promptLevels[which]);
                // The first argument is true for every choice except index 0.
                BotLevel botLevel = new BotLevel(
                        which != 0, MainActivity.promptLevels[which], nameList[which]);
                mainViewModel.activeBotLevel.setValue(botLevel);
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

}
