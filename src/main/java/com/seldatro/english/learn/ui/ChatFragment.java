/*
 * Shows a chat for one topic, or the general chat when the topic id is 0. It keeps the messages in
 * a local database and sends requests to a REST service through Retrofit. onCreate builds the
 * topic from the fragment arguments, and onViewCreated loads the latest messages, adds greeting
 * messages on first open, wires the buttons and observes the activity-wide MainViewModel and this
 * fragment's ChatViewModel. Sending a message stores it, updates the topic's progress, then sends
 * a grammar-fix request and a reply request. The reply is stored and held in the answer field
 * until putAnswerToUI adds it to the list, and callbacks check binding because they can arrive
 * after the view is gone.
 */
package com.seldatro.english.learn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.seldatro.english.learn.MainActivity;
import com.seldatro.english.learn.R;
import com.seldatro.english.learn.adapters.ChatAdapter;
import com.seldatro.english.learn.api.RestInterface;
import com.seldatro.english.learn.api.RetrofitClient;
import com.seldatro.english.learn.api.TranslateAnswer;
import com.seldatro.english.learn.api.TranslateTextDTO;
import com.seldatro.english.learn.api.apidto.HistoryData;
import com.seldatro.english.learn.api.apidto.HistoryItem;
import com.seldatro.english.learn.api.apidto.MessageAnswer;
import com.seldatro.english.learn.databinding.FragmentChatBinding;
import com.seldatro.english.learn.db.AppMessage;
import com.seldatro.english.learn.db.AppMessageDatabase;
import com.seldatro.english.learn.dto.ChatMessage;
import com.seldatro.english.learn.dto.LoadStatus;
import com.seldatro.english.learn.dto.TopicDTO;
import com.seldatro.english.learn.interfaces.ChatBoxActionListener;
import com.seldatro.english.learn.interfaces.ChatFragmentListener;
import com.seldatro.english.learn.interfaces.ChatToMainListener;
import com.seldatro.english.learn.utils.EventLogger;
import com.seldatro.english.learn.utils.SharedPreferencesDataSource;
import com.seldatro.english.learn.utils.Utils;
import com.seldatro.english.learn.viewmodels.ChatViewModel;
import com.seldatro.english.learn.viewmodels.MainViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatFragment extends Fragment implements
        ChatFragmentListener, ChatBoxActionListener {
    /**
     * Strings are cached from resources in onAttach so they can be read later without a Context,
     * for example by onSpeakerClick.
     */
    private String hello_msg;
    private String speaker_on;
    private String speaker_off;
    private String speech_prompt;
    private String error_occured;
    private String release_url;
    private String error_internet;
    /**
     * Host context set in onAttach; it is used to reach AppMessageDatabase and to build the
     * progress dialog.
     */
    public Context context;
    /**
     * Null when the host does not implement ChatToMainListener, so each use is guarded by a null
     * check.
     */
    private ChatToMainListener chatToMainListener;
    /**
     * Request code passed to startActivityForResult in speechToText and matched again in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SPEECH_INPUT = 1;
    public static final String TAG = "chat_cf";
    /**
     * Chat items run oldest first and are capped at ChatAdapter.itemLimit. The list is handed to
     * ChatAdapter, and each add or remove here is followed by a notify call with the changed
     * position.
     */
    public ArrayList<ChatMessage> messages = new ArrayList<>();
    /**
     * Set in onCreate from the topic id, where 0 means general chat; it stays true when the
     * fragment has no arguments.
     */
    public boolean isGeneralChat = true;
    private FragmentChatBinding binding;
    private ChatAdapter chatAdapter;
    private MainViewModel mainViewModel;
    private ChatViewModel chatViewModel;
    /**
     * The four waiting dots, filled from the binding in onViewCreated; dot i is visible when i is
     * at most the current waitingCounter value.
     */
    private final AppCompatImageView[] dotImages = new AppCompatImageView[4];
    private TopicDTO topicDTO;
    /**
     * True from the end of the setup in onViewCreated until onDestroyView.
     */
    private boolean isUIReady=false;
    public RestInterface restInterface;
    /**
     * Reply stored by answerReady and waiting to be shown; putAnswerToUI adds it to the list and
     * then resets it to null.
     */
    public AppMessage answer = null;

    private final Handler loadingHandler = new Handler();
    // advances the waiting dots every 100 ms
    private final Runnable loadingRunnable = new Runnable() {
        @Override
        public void run() {
            // Counts 0, 1, 2, 3 and then wraps, so a value of 3 gives (3 + 1) % 4 = 0.
            // waitingCounter must already hold a value, because it is unboxed here.
            int index = (chatViewModel.waitingCounter.getValue() + 1) % dotImages.length;
            chatViewModel.waitingCounter.setValue(index);
            // Reposts itself, so the cycle goes on until removeCallbacks runs, either when waiting
            // ends or when the view is destroyed.
            loadingHandler.postDelayed(this, 100);
        }
    };

    /**
     * Logs the paywall event with source chat_banner, then swaps in PaywallFragment on the back
     * stack so that Back returns to this chat.
     */
    public static void onPaywallBannerClick(ChatFragment chatFragment, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "chat_banner");
        EventLogger.logEvent("open_paywall", bundle);

        FragmentManager fm = chatFragment.getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fragmentContainerView, new PaywallFragment(), "chat_pf");
        ft.setReorderingAllowed(true);
        ft.addToBackStack(null);
        ft.commit();
    }

    public static void setPaywallBannerText(ChatFragment chatFragment, String text) {
        chatFragment.binding.tvPaywallBanner.setText(text);
    }

    public static void onSpeakerClick(ChatFragment chatFragment, View view) {
        // Unboxes the current value, so isSpeakerActive must be set. The new value is saved to
        // preferences before the LiveData changes; its observer then swaps the speaker icon.
        boolean newValue = !chatFragment.mainViewModel.isSpeakerActive.getValue();
        SharedPreferencesDataSource.getInstance().setIsSpeakerActive(newValue);
        String msg = newValue ? chatFragment.speaker_on : chatFragment.speaker_off;
        Toast.makeText(chatFragment.getContext(), msg, Toast.LENGTH_SHORT).show();
        chatFragment.mainViewModel.isSpeakerActive.setValue(newValue);
        // Turning the speaker off also clears the pending textToSpeech value.
        if (!newValue)
            chatFragment.mainViewModel.textToSpeech.setValue(null);
    }

    public static void updateVoiceButtonImage(ChatFragment chatFragment, boolean active) {
        chatFragment.setVoiceButtonImage(active);
    }

    /**
     * Shows the volume icon when speech output is on and the mute icon when it is off.
     */
    private void setVoiceButtonImage(boolean active) {
        int drawableRes = active ? R.drawable.volume : R.drawable.mute;
        binding.cbSpeakImg.setImageDrawable(ResourcesCompat.getDrawable(getResources(), drawableRes, null));
    }

    public static void onSpeechButtonClick(ChatFragment chatFragment, View view) {
        chatFragment.speechToText(view);
    }

    public static void onSendButtonClick(ChatFragment chatFragment, View view) {
        chatFragment.sendMessageClick(view);
    }

    /**
     * Does the same work as the isWaiting observer in onViewCreated. While waiting, input is
     * disabled and the dot cycle runs; afterwards input returns and all four dots are hidden.
     */
    public static void onWaitingStateChanged(ChatFragment chatFragment, Boolean waiting) {
        if (waiting) {
            chatFragment.binding.editTextChatBox.setEnabled(false);
            chatFragment.binding.sendingAnim.setVisibility(View.VISIBLE);
            chatFragment.loadingHandler.post(chatFragment.loadingRunnable);
        } else {
            chatFragment.binding.editTextChatBox.setEnabled(true);
            chatFragment.binding.sendingAnim.setVisibility(View.INVISIBLE);
            chatFragment.loadingHandler.removeCallbacks(chatFragment.loadingRunnable);
            for (AppCompatImageView dotImage : chatFragment.dotImages) {
                dotImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * activeIndex must lie in 0..3. For 1, dots 0 and 1 show and dots 2 and 3 hide.
     */
    public static void updateDotIndicators(ChatFragment chatFragment, Integer activeIndex) {
        for (int i = 0; i <= activeIndex; i++)
            chatFragment.dotImages[i].setVisibility(View.VISIBLE);
        for (int i = activeIndex + 1; i < chatFragment.dotImages.length; i++)
            chatFragment.dotImages[i].setVisibility(View.INVISIBLE);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity ownerActivity = requireActivity();
        // MainViewModel is scoped to the activity, so speaker, subscription and language state are
        // shared with it. ChatViewModel is scoped to this fragment and holds the waiting state.
        mainViewModel = new ViewModelProvider(ownerActivity).get(MainViewModel.class);
        chatViewModel = new ViewModelProvider(this).get(ChatViewModel.class);

        mainViewModel.isSpeakerActive.observe(getViewLifecycleOwner(),
                isSpeakerActive -> {
                    setVoiceButtonImage(isSpeakerActive);
                });

        // Sets the icon at once from the current value, as well as through the observer above.
        setVoiceButtonImage(this.mainViewModel.isSpeakerActive.getValue());
        mainViewModel.paywall_banner_text.observe(getViewLifecycleOwner(),
                paywall_banner_text -> binding.tvPaywallBanner.setText(paywall_banner_text));

        // Retrofit service used for the grammar, translate and completion calls below.
        restInterface = RetrofitClient.getInstance().retrofit
                .create(RestInterface.class);

        // The back key on release returns to the home page. Returning false lets the event
        // continue to other handlers.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.d(TAG, "tamamdır! 1");
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getAction() == KeyEvent.ACTION_UP)) {
                    Log.d(TAG, "tamamdır!");
                    getBackToHomePage();
                }
                return false;
            }
        });
        // The dots must be filled before the waiting observers registered below can run.
        dotImages[0] = binding.dot1;
        dotImages[1] = binding.dot2;
        dotImages[2] = binding.dot3;
        dotImages[3] = binding.dot4;

        // The adapter's itemLimit is also the trim limit in sendMessageClick and putAnswerToUI.
        List<AppMessage> tempMessages = AppMessageDatabase.getInstance(context)
                .appMessageDAO().getLatestMessages(topicDTO.getId(), ChatAdapter.itemLimit);
        // Derived from the topic, which onCreate must have built; topicDTO stays null when the
        // fragment had no arguments.
        boolean isGeneralChat = topicDTO.getId() == 0;

        // On first open the database has no messages for this topic. A topic chat gets an intro
        // naming the topic followed by the topic's first message, while the general chat gets only
        // the first message. Both are bot messages (user flag false), and the list is read back so
        // they carry their database ids.
        if(tempMessages.isEmpty()) {
            Log.d(TAG, "messages is empty.");
            if(!isGeneralChat)
                AppMessageDatabase.getInstance(context)
                        .appMessageDAO().insert(new AppMessage(
                        topicDTO.getId(),
                        false,
                        getString(R.string.topic_msg_1, topicDTO.getName()),
                        ""
                ));
            AppMessageDatabase.getInstance(context)
                    .appMessageDAO().insert(new AppMessage(
                    topicDTO.getId(),
                    false,
                    topicDTO.getFirstMsg(),
                    ""
            ));

            tempMessages = AppMessageDatabase.getInstance(context)
                    .appMessageDAO().getLatestMessages(topicDTO.getId(), ChatAdapter.itemLimit);
        }
        // Reversed so that index 0 is the oldest message; the trimming at index 0 and the scroll
        // to the last position both rely on this order.
        Collections.reverse(tempMessages);

        // The progress button exists only for topic chats.
        if(isGeneralChat) binding.pbBtnInfo.setVisibility(View.GONE);
        else {
            binding.pbBtnInfo.setVisibility(View.VISIBLE);
            setupProgress();
        }

        if(!isGeneralChat) {
            binding.pageIcon.setImageDrawable(ResourcesCompat.getDrawable(
                getResources(), topicDTO.getImg(), null
            ));

            binding.botName.setText(topicDTO.getName());
        }

        Log.d(TAG, String.format("Total message count: %d", tempMessages.size()));
        messages.clear();
        for (AppMessage appMessage : tempMessages) {
            messages.add(new ChatMessage(appMessage));
        }

        // Built with the general-chat flag and this fragment as its ChatBoxActionListener, through
        // which grammarFix and translate can be called.
        chatAdapter = new ChatAdapter(messages, isGeneralChat, this);

        binding.chatRecyclerView.setAdapter(chatAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps the newest messages at the bottom of the list.
        linearLayoutManager.setStackFromEnd(true);
        binding.chatRecyclerView.setLayoutManager(linearLayoutManager);

        // The title takes 50, the same count at which sendMessageClick stops counting messages.
        binding.pbBtnInfo.setOnClickListener(v -> new MaterialAlertDialogBuilder(context)
                .setTitle(getString(R.string.progress_info_title, 50))
                .setPositiveButton(R.string.dialog_ok, null)
                .setCancelable(true)
                .show());

        // Scrolls to the last message whenever the input box gains focus.
        binding.editTextChatBox.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus)
                scrollToBottom();
        });

        binding.layoutSpeak.setOnClickListener(v -> onSpeechButtonClick(ChatFragment.this, v));
        binding.layoutSend.setOnClickListener(v -> onSendButtonClick(ChatFragment.this, v));
        binding.cbSpeakImg.setOnClickListener(v -> onSpeakerClick(ChatFragment.this, v));
        binding.btnMarket.setOnClickListener(v -> onPaywallBannerClick(ChatFragment.this, v));
        binding.btnBackHome.setOnClickListener(v -> getBackToHomePage());
        isUIReady=true;

        // The market banner shows only for a non-subscriber while an activity is present.
        // isSubscribed is unboxed, so it must hold a value.
        FragmentActivity fragmentActivity = getActivity();
        if(fragmentActivity!=null) {
            if(!mainViewModel.isSubscribed.getValue()) {
                Log.d(TAG, "abonelik yok!");
                binding.btnMarketContainer.setVisibility(View.VISIBLE);
            }
            else {
                Log.d(TAG, "abonelik var!");
                binding.btnMarketContainer.setVisibility(View.GONE);
            }

        } else {
            Log.d(TAG, "abonelik kontrol edilemedi!");
            binding.btnMarketContainer.setVisibility(View.GONE);
        }

        // Registers this fragment with MainActivity. The host is cast without a check, so it must
        // be a MainActivity; onDestroyView clears the reference.
        if(fragmentActivity!=null)
            ((MainActivity)fragmentActivity).chatFragmentListener = this;

        // Mirrors onWaitingStateChanged. Posting loadingRunnable starts the dot cycle, and
        // removing it and hiding every dot ends it.
        chatViewModel.isWaiting.observe(getViewLifecycleOwner(), aBoolean -> {
            if(aBoolean) {
                binding.editTextChatBox.setEnabled(false);
                binding.sendingAnim.setVisibility(View.VISIBLE);
                loadingHandler.post(loadingRunnable);
            }
            else {
                binding.editTextChatBox.setEnabled(true);
                binding.sendingAnim.setVisibility(View.INVISIBLE);
                loadingHandler.removeCallbacks(loadingRunnable);
                for (AppCompatImageView dotImage : dotImages)
                    dotImage.setVisibility(View.INVISIBLE);
            }
        });

        // For index 2, dots 0 to 2 show and dot 3 hides.
        chatViewModel.waitingCounter.observe(getViewLifecycleOwner(),
                index -> {
                    for (int i = 0; i <= index; i++)
                        dotImages[i].setVisibility(View.VISIBLE);
                    for (int i = index + 1; i < dotImages.length; i++)
                        dotImages[i].setVisibility(View.INVISIBLE); });
    }

    // the last three messages as history; with three or fewer the first message is left out
    private HistoryItem[] getLastNMessage() {
        // With 5 messages, beg is 2 and items 2, 3 and 4 are sent. With 3 messages, beg is 1 and
        // two items are sent. The list must hold at least one message, because size 0 with beg 1
        // gives a negative array size; sendMessageClick adds the user's message before this runs.
        int size = messages.size();
        int historyCount = 3;
        int beg = size -historyCount;
        if(beg<0) beg=0;
        if(size<=historyCount) beg=1;
        HistoryItem[] result = new HistoryItem[size - beg];
        for (int i = beg; i < size; i++)
            result[i-beg] = new HistoryItem(messages.get(i).appMessage);
        return result;
    }

    private void scrollToBottom() {
        // binding is checked again inside the posted task, because the view may be destroyed
        // before the task runs.
        if(binding==null) return;
        binding.chatRecyclerView.post(() -> {
            if(binding==null) return;
            try {
                // Scrolls to the last index; any error is caught and printed.
                binding.chatRecyclerView.scrollToPosition((messages.size()) - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void sendMessageClick(View view) {
        // Blank or whitespace-only input does nothing.
        String messageText = binding.editTextChatBox.getText().toString().trim();
        if (!messageText.isEmpty()) {
            binding.editTextChatBox.setText("");
            binding.editTextChatBox.clearFocus();

            Context context = getContext();
            if(context!=null) {
                // Hides the keyboard using the clicked view's window token.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // Stored first so the message has its database id, which grammarFix and the adapter's
            // removal handling use to find it.
            AppMessage userMessage = new AppMessage(topicDTO.getId(), true, messageText, "");
            userMessage.id = (int) AppMessageDatabase.getInstance(context)
                    .appMessageDAO().insert(userMessage);
            messages.add(new ChatMessage(userMessage));

            chatAdapter.notifyItemInserted(messages.size() - 1);
            // At most itemLimit messages are kept, the same limit used when loading. The oldest
            // one is dropped and its id is passed to the adapter.
            if(messages.size()>ChatAdapter.itemLimit) {
                // Once the new message pushes the list past itemLimit, the item at index 0 leaves
                // the list, and the adapter gets both its id and position 0.
                int messageId = messages.get(0).appMessage.id;
                messages.remove(0);
                chatAdapter.messageRemoved(messageId);
                chatAdapter.notifyItemRemoved(0);
            }

            if(!isGeneralChat) {
                // Counting stops at 50. A topic at 49 goes to 50 in memory and in the database and
                // logs completeMsg; later messages at 50 skip both the count and the completeMsg
                // check, so that event fires once.
                boolean isCounted = topicDTO.getMsgCount() < 50;
                if(isCounted) {
                    topicDTO.setMsgCount(topicDTO.getMsgCount() + 1);
                    AppMessageDatabase.getInstance(getContext())
                            .topicDAO().incrementMsgCount(topicDTO.getId());
                    setupProgress();
                }

                // msg_sent is logged for every topic message; firstMsg and tenMsg are logged when
                // the count reaches 1 or 10.
                Bundle bundle = new Bundle();
                bundle.putString("name", topicDTO.getName());
                EventLogger.logEvent("msg_sent", bundle);
                if(topicDTO.getMsgCount() == 1) {
                    bundle = new Bundle();
                    bundle.putString("name", topicDTO.getName());
                    EventLogger.logEvent("firstMsg", bundle);
                }
                else if(topicDTO.getMsgCount() == 10) {
                    bundle = new Bundle();
                    bundle.putString("name", topicDTO.getName());
                    EventLogger.logEvent("tenMsg", bundle);
                }
                else if(isCounted && topicDTO.getMsgCount() == 50) {
                    bundle = new Bundle();
                    bundle.putString("name", topicDTO.getName());
                    EventLogger.logEvent("completeMsg", bundle);
                }
            }

            scrollToBottom();
            // The grammar request and the reply request are both queued here; only the reply
            // request sets the waiting state.
            grammarFix(userMessage.id, userMessage.text);
            askToCPT(messageText);

            if(chatToMainListener!=null)
                chatToMainListener.showInterstitialIfReady();
        }
    }

    /**
     * Marks the first message with this id as failed and refreshes its row. An id no longer in the
     * list, for example a trimmed one, is ignored.
     */
    private void grammarApiError(int messageId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).appMessage.id == messageId) {
                messages.get(i).loadStatus = LoadStatus.ERROR;
                chatAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void grammarFix(int messageId, String messageText) {
        // Only subscribers with grammar fixing turned on send the request; otherwise the message
        // keeps its load status. Both values are unboxed, so both must be set.
        if(!mainViewModel.isSubscribed.getValue()) return;
        if(!mainViewModel.isGrammarFixEnabled.getValue()) return;

        Bundle bundle = new Bundle();
        bundle.putString("topic", this.topicDTO.getName());
        EventLogger.logEvent("grammar", bundle);

        restInterface.getGrammarFix(messageText)
                .enqueue(new Callback<MessageAnswer>() {
                    @Override
                    public void onResponse(@NonNull Call<MessageAnswer> call,
                                           @NonNull Response<MessageAnswer> response) {
                        // An HTTP error or a null response marks the message failed through
                        // grammarApiError.
                        if(response == null || response.code() != 200) {
                            Log.d(TAG, "grammarfix api call error");
                            Log.d(TAG, response == null ? "response null" :
                                    String.format("status: %d", response.code()));
                            grammarApiError(messageId);
                            return;
                        }

                        MessageAnswer data = response.body();
                        for (int i = 0; i < messages.size(); i++) {
                            ChatMessage message = messages.get(i);
                            if (message.appMessage.id == messageId) {
                                // The HTTP status and the code inside the body are checked
                                // separately. Only a body code of 200 stores msg as the message's
                                // second text and saves it; a failed database update is printed
                                // and READY stays.
                                if (data.code == 200) {
                                    message.appMessage.second = data.msg;
                                    message.loadStatus = LoadStatus.READY;

                                    try {
                                        AppMessageDatabase.getInstance(context).appMessageDAO()
                                                .updateAppMessage(message.appMessage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                else message.loadStatus = LoadStatus.ERROR;
                                // The row is refreshed whether the result was stored or marked as
                                // an error.
                                chatAdapter.notifyItemChanged(i);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<MessageAnswer> call,
                                          @NonNull Throwable t) {
                        grammarApiError(messageId);
                    }
                });
    }

    private void translateApiError(int messageId) {
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = messages.get(i);
            if (message.appMessage.id == messageId) {
                messages.get(i).loadStatus = LoadStatus.ERROR;
                chatAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void translate(int messageId, String text) {
        String langCode = mainViewModel.activeLangCode.getValue();
        // With no language or English selected there is no target language, so every message with
        // this id is marked failed and no request is sent.
        if(langCode.isEmpty() || "en".equals(langCode)) {
            for (int i = 0; i < messages.size(); i++) {
                ChatMessage message = messages.get(i);
                if (message.appMessage.id == messageId) {
                    message.loadStatus = LoadStatus.ERROR;
                    chatAdapter.notifyItemChanged(i);
                }
            }
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("topic", this.topicDTO.getName());
        EventLogger.logEvent("translate", bundle);

        // Sends the text together with the active language code.
        Call<TranslateAnswer> call = restInterface.translateText(new TranslateTextDTO(text, langCode));
        Log.d(TAG, "----------------");
        Log.d(TAG, text);
        Log.d(TAG, langCode);
        call.enqueue(new Callback<TranslateAnswer>() {
            @Override
            public void onResponse(@NonNull Call<TranslateAnswer> call,
                                   @NonNull Response<TranslateAnswer> response) {
                // The body is read before the status check; on a non-200 status only the error
                // path runs.
                TranslateAnswer data = response.body();
                if(response.code() != 200) {
                    Log.d(TAG, "translate api call error");
                    Log.d(TAG, String.format("status: %d", response.code()));
                    translateApiError(messageId);
                    return;
                }

                for (int i = 0; i < messages.size(); i++) {
                    ChatMessage message = messages.get(i);
                    if (message.appMessage.id == messageId) {
                        // The translation replaces the message's second text and is saved, the
                        // same field that grammarFix writes.
                        message.appMessage.second = data.result;
                        message.loadStatus = LoadStatus.READY;

                        try {
                            AppMessageDatabase.getInstance(context).appMessageDAO()
                                    .updateAppMessage(message.appMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        chatAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<TranslateAnswer> call,
                                  @NonNull Throwable t) {
                Log.d(TAG, "onFailure__");
                translateApiError(messageId);
            }
        });
    }

    //implementation of speech to text
    private void speechToText(View view) {
        // Asks for free-form English recognition with a prompt; the result comes back through
        // onActivityResult under REQUEST_CODE_SPEECH_INPUT.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        );

        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.ENGLISH.toLanguageTag());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));

        // If no activity can handle the intent, the exception is caught and an error toast is
        // shown.
        try {
            startActivityForResult(intent, REQUEST_CODE_SPEECH_INPUT);
        } catch (Exception e) {
            Log.d(TAG, "error occured in speech to text");
            e.printStackTrace();
            Toast.makeText(getContext(),getString(R.string.error_occured), Toast.LENGTH_SHORT).show();
        }
    }

    private void getBackToHomePage() {
        // Clears textToSpeech before popping the back stack.
        mainViewModel.textToSpeech.setValue(null);

        FragmentManager fm = getParentFragmentManager();
        fm.popBackStack();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.hello_msg = context.getString(R.string.hello_msg);
        this.speaker_on = context.getString(R.string.speaker_on);
        this.speaker_off = context.getString(R.string.speaker_off);
        this.speech_prompt = context.getString(R.string.speech_prompt);
        this.error_occured = context.getString(R.string.error_occured);
        this.release_url = context.getString(R.string.release_url);
        this.error_internet = context.getString(R.string.error_internet);
        this.context = context;
        // The cast fails when the host does not implement ChatToMainListener; the error is printed
        // and the listener stays null.
        try {
            chatToMainListener = (ChatToMainListener) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments carry id, name, firstMsg, img and msgCount; id 0 marks the general chat.
        if (getArguments() != null) {
            int id = getArguments().getInt("id");
            String name = getArguments().getString("name");
            String firstMsg = getArguments().getString("firstMsg");
            int img = getArguments().getInt("img");
            int msgCount = getArguments().getInt("msgCount");
            topicDTO = new TopicDTO(id, name, firstMsg, img);
            topicDTO.setMsgCount(msgCount);
            isGeneralChat = id == 0;
        }
        // Throws IllegalStateException if the fragment is not attached to an activity.
        requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChatBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // Clearing the binding makes later callbacks, such as putAnswerToUI and scrollToBottom,
        // return early.
        binding = null;

        isUIReady = false;
        // The waiting observer went with the view, so it can no longer stop the dots. A new view
        // starts them again while the reply is still pending.
        loadingHandler.removeCallbacks(loadingRunnable);

        // Clears the reference that onViewCreated set on MainActivity.
        Activity activity = getActivity();
        if(activity!=null)
            ((MainActivity)activity).chatFragmentListener = null;
    }

    private void setupProgress() {
        // Utils turns the message count into a progress value, which sets both the bar and its
        // label.
        int progress = Utils.progressCalculate(topicDTO.getMsgCount());
        binding.pbTopic.setProgress(progress);
        binding.tvProgress.setText(Utils.progressText(progress));
    }

    private void askToCPT(String text) {
        // The request carries the subscription flag, the bot level prompt when a level is set
        // (otherwise empty), the topic name (empty for general chat) and the recent history from
        // getLastNMessage.
        HistoryData data = new HistoryData(
                mainViewModel.isSubscribed.getValue(),
                mainViewModel.activeBotLevel.getValue().isLevelSet ?
                        mainViewModel.activeBotLevel.getValue().prompt : "",
                isGeneralChat ? "" : topicDTO.getName(),
                getLastNMessage());

        Call<MessageAnswer> request = restInterface.getCompletion(data);
        // Waiting starts before the call is queued and is cleared in both callbacks.
        chatViewModel.isWaiting.setValue(true);
        request.enqueue(new Callback<MessageAnswer>() {
            @Override
            public void onResponse(@NonNull Call<MessageAnswer> call,
                                   @NonNull Response<MessageAnswer> response) {
                chatViewModel.isWaiting.setValue(false);
                // A non-200 status only ends waiting; no message or toast is shown.
                if(response == null || response.code() != 200) {
                    Log.d(TAG, "askToCPT api call error");
                    Log.d(TAG, response == null ? "response null" :
                            String.format("status: %d", response.code()));
                    return;
                }

                MessageAnswer messageAnswer = response.body();
                Log.d(TAG, String.format("code: %d", messageAnswer.code));
                Log.d(TAG, messageAnswer.msg);

                // Only a body code of 200 produces an answer; any other code is just logged.
                if(messageAnswer.code==200) {
                    answerReady(messageAnswer.msg);
                }
            }

            @Override
            public void onFailure(@NonNull Call<MessageAnswer> call, @NonNull Throwable t) {
                Log.d(TAG, "onErrorResponse");
                t.printStackTrace();

                // A network failure ends waiting and shows the connection error toast while the
                // fragment has an activity.
                chatViewModel.isWaiting.setValue(false);
                Activity activity = getActivity();
                if(activity != null)
                    Toast.makeText(
                            activity, getString(R.string.error_internet),
                            Toast.LENGTH_SHORT).show();
            }
        });
    }

    //speech to text
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Puts the first recognition result into the input box with the cursor at its end; the
        // user still has to press send.
        if (requestCode == REQUEST_CODE_SPEECH_INPUT && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            String text = Objects.requireNonNull(result).get(0);
            binding.editTextChatBox.setText(text);
            binding.editTextChatBox.setSelection(binding.editTextChatBox.length());
            Log.d(TAG, "text: " + text);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @NonNull @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies no creation extras, so view models created with this fragment as owner receive
        // none from it.
        return CreationExtras.Empty.INSTANCE;
    }

    private void answerReady(String text) {
        // Speech output is requested here when the speaker is on, before the message reaches the
        // list.
        if(mainViewModel.isSpeakerActive.getValue())
            mainViewModel.textToSpeech.setValue(text);

        // The reply is saved and given its database id even when no view exists. The host is then
        // told through answerToShow that an answer is waiting.
        answer = new AppMessage(topicDTO.getId(), false, text, "");
        long id = AppMessageDatabase.getInstance(context)
                .appMessageDAO().insert(answer);
        answer.id = (int) id;

        if(chatToMainListener !=null)
            chatToMainListener.answerToShow();
    }

    @Override
    public void answerReadyToUse(Activity activity) {
        // Posts putAnswerToUI to the activity's UI thread, because it changes views and the
        // adapter.
        activity.runOnUiThread(this::putAnswerToUI);
    }

    public void putAnswerToUI() {
        // Nothing happens without a pending answer or a view; without a view, answer stays set.
        if(answer == null) return;
        if(binding == null) return;

        Log.d(TAG, "inserted!");
        Log.d(TAG, answer.text);
        Log.d(TAG, String.valueOf(answer.id));

        messages.add(new ChatMessage(answer));
        chatAdapter.notifyItemInserted(messages.size() - 1);
        // Reset after adding, so the same reply cannot be added twice.
        answer = null;

        // Same cap as when the user sends a message.
        if(messages.size()>ChatAdapter.itemLimit) {
            int messageId = messages.get(0).appMessage.id;
            messages.remove(0);
            chatAdapter.notifyItemRemoved(0);
            chatAdapter.messageRemoved(messageId);

        }
        // Brings the new reply into view.
        scrollToBottom();
    }

    @Override
    public void subscribeStatusUpdated(boolean isSubscribed) {
        Log.d(TAG, isSubscribed ? "showSubscribeBanner" : "hideSubscribeBanner");
        // The banner shows for a non-subscriber, as when the chat opened.
        if(binding != null)
            binding.btnMarketContainer.setVisibility(isSubscribed ? View.GONE : View.VISIBLE);
    }
}
