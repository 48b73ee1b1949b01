/*
 * Shows the home screen: a fixed list of 27 conversation topics whose message counts come from the
 * local database, plus settings, support and general-practice buttons. On view creation it builds
 * the topic list and wires the adapter. It also observes the subscription and support-link
 * LiveData in the activity-scoped MainViewModel, and settles the user's language from stored
 * preferences, the device locale or a picker dialog. Each onResume reloads the counts from the
 * database, inserting a zero row for any topic not yet stored. Topic and general clicks open a
 * ChatFragment with the topic's fields as arguments, and an unsubscribed launch that is not the
 * first one opens the paywall once per fragment instance.
 */
package com.seldatro.english.learn.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldatro.english.learn.R;
import com.seldatro.english.learn.adapters.TopicListAdapter;
import com.seldatro.english.learn.databinding.DialogSupportBinding;
import com.seldatro.english.learn.databinding.FragmentHomeBinding;
import com.seldatro.english.learn.db.AppMessageDatabase;
import com.seldatro.english.learn.db.Topic;
import com.seldatro.english.learn.dto.SupportURL;
import com.seldatro.english.learn.dto.TopicDTO;
import com.seldatro.english.learn.utils.EventLogger;
import com.seldatro.english.learn.utils.SharedPreferencesDataSource;
import com.seldatro.english.learn.viewmodels.MainViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends Fragment implements TopicListAdapter.TopicCardClickListener {

    /**
     * Log tag for the language-set debug lines.
     */
    private static final String TAG = "chat_hf";
    public TopicListAdapter adapter;
    /**
     * Stored in onAttach and used by setSupportIcon to load drawables.
     */
    public Context context;
    public FragmentHomeBinding binding;
    /**
     * Set on the first unsubscribed notification, so later LiveData deliveries, including the
     * re-delivery after the view is recreated, do not reopen the paywall; it lives with the
     * fragment instance, not with the view.
     */
    private boolean isPaywallOpenedOnce = false;
    private MainViewModel mainViewModel;
    /**
     * Rebuilt by setTopics in each onViewCreated; prepareDBTopics then writes msgCount into these
     * same objects, which were handed to the adapter.
     */
    private List<TopicDTO> topics;

    /**
     * Logs an open_paywall event tagged app_start, then adds PaywallFragment on top of home rather
     * than replacing it, so home stays underneath; the back-stack entry lets Back pop it.
     */
    private void goPaywallPage() {
        Bundle bundle = new Bundle();
        bundle.putString("source", "app_start");
        EventLogger.logEvent("open_paywall", bundle);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragmentContainerView, new PaywallFragment(), "chat_pf");
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Builds the fixed topic catalogue. Ids 1 to 27 are the keys prepareDBTopics matches against
     * stored Topic rows, so renumbering a topic makes it show a fresh zero count.
     */
    private void setTopics() {
        topics = new ArrayList<>();
        topics.add(new TopicDTO(1, "Family", "How many siblings do you have?", R.drawable.family));
        topics.add(new TopicDTO(2, "Music", "What is your favourite song and who sings it?", R.drawable.music));
        topics.add(new TopicDTO(3, "Weather", "What is the weather outside today?", R.drawable.weather));
        topics.add(new TopicDTO(4, "Routines", "Do you have certain routines that you follow, if so, what are they?", R.drawable.routines));
        topics.add(new TopicDTO(5, "Travel", "What is the most beautiful place you have traveled to?", R.drawable.travel));
        topics.add(new TopicDTO(6, "Food", "What is your favourite food and why", R.drawable.food));
        topics.add(new TopicDTO(7, "School", "What do you do in a typical day at school?", R.drawable.school));
        topics.add(new TopicDTO(8, "Clothing", "What do you like to wear?", R.drawable.clothing));
        topics.add(new TopicDTO(9, "Love", "What does love mean to you?", R.drawable.love));
        topics.add(new TopicDTO(10, "Directions", "Can you describe how to get from your home to the nearest movie theater?", R.drawable.directions));
        topics.add(new TopicDTO(11, "Hobbies", "What hobbies do you like to do?", R.drawable.hobbies));
        topics.add(new TopicDTO(12, "Animals", "What is your favourite animal and why?", R.drawable.bee));
        topics.add(new TopicDTO(13, "Movies", "What is your favourite type of movie and why?", R.drawable.movies));
        topics.add(new TopicDTO(14, "Jobs", "What do you want to be when you grow up and why", R.drawable.jobs));
        topics.add(new TopicDTO(15, "Time", "How important is time to you?", R.drawable.time));
        topics.add(new TopicDTO(16, "Sports", "What sports do you like and dislike? Why?", R.drawable.sports));
        topics.add(new TopicDTO(17, "Cooking", "Do you have a dish that you enjoy cooking?", R.drawable.cooking));
        topics.add(new TopicDTO(18, "Books", "What is your favourite book and why?", R.drawable.books));
        topics.add(new TopicDTO(19, "Dreams", "What is your biggest dream?", R.drawable.dreams));
        topics.add(new TopicDTO(20, "Plans", "Do you plan your life in detail, or do you prefer not to make plans? Why?", R.drawable.plans));
        topics.add(new TopicDTO(21, "Transportation", "What types of transportation have you used?", R.drawable.transportation));
        topics.add(new TopicDTO(22, "Seasons", "Can you name the four seasons?", R.drawable.seasons));
        topics.add(new TopicDTO(23, "Shopping", "Do you like shopping and why?", R.drawable.shopping));
        topics.add(new TopicDTO(24, "Holidays", "What is your favourite holiday and why?", R.drawable.holidays));
        topics.add(new TopicDTO(25, "Goals", "What is your first goal in your life?", R.drawable.goals));
        topics.add(new TopicDTO(26, "Emotions", "How are you feeling right now?", R.drawable.emotions));
        topics.add(new TopicDTO(27, "Culture", "Which culture do you belong too?", R.drawable.cultures));
    }

    /**
     * Called by TopicListAdapter when a card is tapped; packs the topic's five fields into a
     * Bundle for ChatFragment. Unlike the general-practice button, which adds over home, this
     * replaces home, so home's view is destroyed and, on Back, rebuilt through onViewCreated and
     * onResume.
     */
    @Override
    public void goTopicPage(TopicDTO clickedTopic) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", clickedTopic.getId());
        bundle.putString("name", clickedTopic.getName());
        bundle.putString("firstMsg", clickedTopic.getFirstMsg());
        bundle.putInt("img", clickedTopic.getImg());
        bundle.putInt("msgCount", clickedTopic.getMsgCount());
        logCardClick(clickedTopic.getName());
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainerView, chatFragment, "chat_cf");
        fragmentTransaction.setReorderingAllowed(true);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Supplies no creation extras for ViewModels owned by this fragment; the MainViewModel used
     * below comes from the activity, whose extras are unaffected.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Keeps the host context for setSupportIcon, which can run from a LiveData callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The binding field is reassigned for every new view, so later callbacks touch the current
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Re-reads the stored counts into topics each time the fragment resumes and redraws every row.
     * It depends on onViewCreated having set topics and adapter first, which the fragment
     * lifecycle order ensures.
     */
    @Override
    public void onResume() {
        super.onResume();
        prepareDBTopics();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to the activity, so this fragment shares one MainViewModel, and its LiveData,
        // with the activity's other fragments.
        ViewModelProvider viewModelProvider = new ViewModelProvider(requireActivity());
        mainViewModel = viewModelProvider.get(MainViewModel.class);
        // Observers are bound to the view lifecycle and fire only once the view is started, which
        // is after this method has stored any locale-derived language; each recreated view
        // re-registers them and receives the current value.
        mainViewModel.isSubscribed.observe(
                getViewLifecycleOwner(),
                this::onSubscribedChanged
        );
        mainViewModel.supportURL.observe(
                getViewLifecycleOwner(),
                this::onSupportUrlChanged
        );

        // Must run before the adapter is built, because the adapter receives this list.
        setTopics();

        // The fragment itself is the click listener, so a card tap calls goTopicPage.
        adapter = new TopicListAdapter(topics, getContext(), this);
        RecyclerView topicsRecyclerView = binding.topicList;
        topicsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        topicsRecyclerView.setAdapter(adapter);

        // Settings is added over home rather than replacing it, and Back pops it.
        binding.ivSettingsBtn.setOnClickListener(ignoredView -> {
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragmentContainerView, new SettingsFragment(), "chat_sett");
            fragmentTransaction.setReorderingAllowed(true);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        });

        binding.ivSupportBtn.setOnClickListener(ignoredView -> supportButtonClicked());

        // General practice uses id 0 and an empty name, outside the topic ids 1 to 27, with the
        // localized greeting as its first message; it is logged as general and added over home.
        binding.btnGoToGeneralPractice.setOnClickListener(ignoredView -> {
            Bundle bundle = new Bundle();
            bundle.putInt("id", 0);
            bundle.putString("name", "");
            bundle.putString("firstMsg", getString(R.string.hello_msg));
            bundle.putInt("img", 0);
            bundle.putInt("msgCount", 0);
            logCardClick("general");
            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setArguments(bundle);
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragmentContainerView, chatFragment, "chat_cf");
            fragmentTransaction.setReorderingAllowed(true);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        });

        // A stored language code wins. With none stored, an English device locale opens the
        // picker, and any other locale is saved without asking: a German-locale device, for
        // example, stores de with its display name.
        if (SharedPreferencesDataSource.getInstance().getLangCode().isEmpty()) {
            if (Locale.getDefault().getLanguage().equals("en")) {
                showLanguagePickerDialog();
            } else {
                String langCode = Locale.getDefault().getLanguage();
                String langName = Locale.getDefault().getDisplayLanguage();
                SharedPreferencesDataSource.getInstance().setLangCode(langCode);
                SharedPreferencesDataSource.getInstance().setLangName(langName);
                // Setting the view model as well keeps the shared LiveData equal to what was just
                // written to preferences.
                mainViewModel.activeLangCode.setValue(langCode);
                mainViewModel.activeLangName.setValue(langName);
                Log.d(TAG, String.format("lang set done!: %s %s", langCode, langName));
            }
        } else {
            mainViewModel.activeLangCode.setValue(SharedPreferencesDataSource.getInstance().getLangCode());
            mainViewModel.activeLangName.setValue(SharedPreferencesDataSource.getInstance().getLangName());
        }
    }

    /**
     * Logs the click even when no links are loaded, then opens the telegram link with ACTION_VIEW.
     * Callers reach this only when telegram is non-null.
     */
    private void goToTelegram() {
        EventLogger.logEvent("telegram_click", new Bundle());
        SupportURL supportURL = mainViewModel.supportURL.getValue();
        if (supportURL == null) return;
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(supportURL.telegram)
        );
        startActivity(intent);
    }

    /**
     * Same flow for the whatsapp link. supportButtonClicked reaches it only when telegram is null
     * and whatsapp is set; the dialog reaches it when both exist.
     */
    private void goToWhatsapp() {
        EventLogger.logEvent("whatsapp_click", new Bundle());
        SupportURL supportURL = mainViewModel.supportURL.getValue();
        if (supportURL == null) return;
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(supportURL.whatsapp)
        );
        startActivity(intent);
    }

    /**
     * Asks PackageManager for the package info and treats NameNotFoundException as not installed.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Subscribed values return before the flag is set, so a later false can still open the
     * paywall. Any unsubscribed value sets the flag before branching, so that one chance is used
     * up either way. On the very first open it only records firstOpenDone. On later opens the
     * paywall appears only if a language code is stored. For example, unsubscribed with de stored
     * opens the paywall, while unsubscribed with no code stored does nothing, and the flag blocks
     * any retry.
     */
    public void onSubscribedChanged(Boolean isSubscribed) {
        if (isSubscribed || isPaywallOpenedOnce) return;
        boolean isFirstOpen = SharedPreferencesDataSource.getInstance().getIsFirstOpen();
        isPaywallOpenedOnce = true;
        if (isFirstOpen) {
            SharedPreferencesDataSource.getInstance().firstOpenDone();
        } else if (!SharedPreferencesDataSource.getInstance().getLangCode().isEmpty()) {
            goPaywallPage();
        }
    }

    /**
     * Without links the button is made INVISIBLE, keeping its layout space. With at least one link
     * it shows, using the WhatsApp icon whenever a whatsapp link exists and the Telegram icon
     * otherwise. For example, telegram only gives the Telegram icon, and both links give the
     * WhatsApp icon, with a tap opening the choice dialog.
     */
    private void onSupportUrlChanged(SupportURL supportURL) {
        if (supportURL == null) {
            binding.ivSupportBtn.setVisibility(View.INVISIBLE);
            return;
        }
        binding.ivSupportBtn.setVisibility(
                (supportURL.telegram != null || supportURL.whatsapp != null) ?
                        View.VISIBLE : View.INVISIBLE);
        setSupportIcon(supportURL.whatsapp != null ? R.drawable.whatsapp : R.drawable.telegram);
    }

    /**
     * Logs topic_click with the topic name, or general for the practice button.
     */
    private void logCardClick(String topic) {
        Bundle bundle = new Bundle();
        bundle.putString("name", topic);
        EventLogger.logEvent("topic_click", bundle);
    }

    /**
     * Matches in-memory topics to stored Topic rows by id in a nested scan, copying msgCount when
     * a row is found. A topic with no row gets a new row with count 0, so after one run every
     * listed id has a row. Rows with ids not in the list are left alone.
     */
    private void prepareDBTopics() {
        List<Topic> topicList = AppMessageDatabase.getInstance(getContext()).topicDAO().getTopics();
        for (TopicDTO topicInJSON : topics) {
            boolean isValueExistsInLocalDB = false;
            for (Topic topicInDB : topicList) {
                if (topicInDB.id == topicInJSON.getId()) {
                    topicInJSON.setMsgCount(topicInDB.msgCount);
                    isValueExistsInLocalDB = true;
                    break;
                }
            }
            // Storing the zero row means the next resume finds it and takes the stored count
            // instead.
            if (!isValueExistsInLocalDB) {
                AppMessageDatabase.getInstance(getContext()).topicDAO().insert(new Topic(topicInJSON.getId(), 0));
                topicInJSON.setMsgCount(0);
            }
        }
    }

    /**
     * Uses the context saved in onAttach, so this must run while the fragment is attached.
     */
    private void setSupportIcon(int resource) {
        binding.ivSupportBtn.setImageDrawable(
                AppCompatResources.getDrawable(
                        context,
                        resource
                )
        );
    }

    /**
     * Offers languageNames from MainViewModel as a single-choice list, pre-checking the entry
     * whose code equals the stored one. If either array is not yet loaded, the dialog is skipped
     * and no language is stored on this path.
     */
    private void showLanguagePickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.dialog_language));
        String initLang = SharedPreferencesDataSource.getInstance().getLangCode();
        final String[] listItems = mainViewModel.languageNames.getValue();
        final String[] langCodes = mainViewModel.languageCodes.getValue();
        if (listItems == null || langCodes == null) {
            return;
        }
        // -1 leaves nothing checked, which is the usual case here, since onViewCreated opens the
        // picker only when the stored code is empty.
        int selectedItem = -1;
        for (int i = 0; i < langCodes.length; i++) {
            if (langCodes[i].equals(initLang)) {
                selectedItem = i;
                break;
            }
        }
        // which indexes both arrays, so languageNames and languageCodes must list the same
        // languages in the same order. For example, picking item 2 stores langCodes[2] and
        // listItems[2] and sets both LiveData values.
        builder.setSingleChoiceItems(listItems, selectedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String langCode = langCodes[which];
                String langName = listItems[which];
                SharedPreferencesDataSource.getInstance().setLangCode(langCode);
                SharedPreferencesDataSource.getInstance().setLangName(langName);
                Log.d(TAG, String.format("lang set done!: %s %s", langCode, langName));
                mainViewModel.activeLangCode.setValue(langCode);
                mainViewModel.activeLangName.setValue(langName);
                dialog.dismiss();
            }

        });
        AlertDialog dialog = builder.create();
        // Not cancelable, so Back or an outside tap cannot close it; only picking a language
        // dismisses it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shown only when both links exist. Its two buttons start the matching link without dismissing
     * the dialog.
     */
    private void showSupportDialog() {
        DialogSupportBinding dialogSupportBinding = DialogSupportBinding.inflate(LayoutInflater.from(getContext()));
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.support_title);
        builder.setView(dialogSupportBinding.getRoot());
        dialogSupportBinding.goTelegram.setOnClickListener(ignoredView -> goToTelegram());
        dialogSupportBinding.goWhatsapp.setOnClickListener(ignoredView -> goToWhatsapp());
        builder.setCancelable(true);
        builder.create().show();
    }

    /**
     * Routes a support tap: nothing without links, the choice dialog when both exist, otherwise
     * straight to the one link present. For example, telegram set and whatsapp null goes to
     * goToTelegram, and telegram null with whatsapp set goes to goToWhatsapp.
     */
    private void supportButtonClicked() {
        SupportURL supportURL = mainViewModel.supportURL.getValue();
        if (supportURL == null) return;
        if (supportURL.telegram == null && supportURL.whatsapp == null) return;
        if (supportURL.telegram != null) {
            if (supportURL.whatsapp != null) {
                showSupportDialog();
                return;
            }
            goToTelegram();
        } else {
            goToWhatsapp();
        }
    }
}
