/*
 * Shows a chat conversation in a RecyclerView, with a sent-message layout for the user's messages
 * and a received-message layout for all others, and it caps the list at itemLimit rows. A set of
 * ids already seen lets onBindViewHolder tell when the last message in the list appears for the
 * first time. When that message is a bot reply, its holder types it out a character at a time,
 * while older rows are shown whole. Bot rows also offer a copy button and a translate button whose
 * state follows the message's loadStatus. messageRemoved forgets an id so a message with it counts
 * as new again.
 */
package com.seldatro.english.learn.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldatro.english.learn.R;
import com.seldatro.english.learn.databinding.ItemContainerReceivedMessageBinding;
import com.seldatro.english.learn.databinding.ItemContainerSentMessageBinding;
import com.seldatro.english.learn.dto.ChatMessage;
import com.seldatro.english.learn.dto.LoadStatus;
import com.seldatro.english.learn.interfaces.ChatBoxActionListener;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "chat_ca";
    /**
     * The most rows the list shows. getItemCount returns the smaller of this and the message
     * count, so with 55 messages only positions 0 to 39 are bound.
     */
    public static final int itemLimit = 40;
    private final int VIEW_TYPE_USER = 0;
    private final int VIEW_TYPE_BOT = 1;
    /**
     * This is the caller's list itself, not a copy. Every bind reads its current size and entries,
     * so the caller's changes show once the adapter is notified.
     */
    private ArrayList<ChatMessage> msgs;
    /**
     * Id of the bot message bound while the list held exactly one message. A typing animation for
     * this id stops and shows the full text once the list grows past one message. All bot holders
     * share this value because they are inner classes of the adapter.
     */
    private int firstMessageId = 0;
    private final boolean isGeneralChat;
    private final ChatBoxActionListener chatBoxActionListener;
    /**
     * Ids of messages present at construction or already shown. A last message whose id is missing
     * here is treated as new and animated once, and then its id is added.
     */
    private final Set<Integer> ids = new TreeSet<>();

    /**
     * Seeds ids with every message passed in, so a conversation loaded at start is shown whole
     * rather than typed out.
     */
    public ChatAdapter(ArrayList<ChatMessage> msgs, boolean isGeneralChat, ChatBoxActionListener chatBoxActionListener) {
        this.msgs = msgs;
        for (ChatMessage msg: msgs) {
            ids.add(msg.appMessage.id);
        }
        this.isGeneralChat = isGeneralChat;
        this.chatBoxActionListener = chatBoxActionListener;
    }

    @Override
    public int getItemCount() {
        return Math.min(itemLimit, msgs.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Both branches return one of the two values that onCreateViewHolder switches on.
        if (msgs.get(position).appMessage.isUser) {
            return VIEW_TYPE_USER;
        } else {
            return VIEW_TYPE_BOT;
        }
    }

    /**
     * After its id is removed, a message that is again last in the list is typed out again.
     * Removing an id that is not in the set does nothing.
     */
    public void messageRemoved(int id) {
        ids.remove(id);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int msgCount = msgs.size();
        boolean isNewBotMessage = false;
        // Only the last position can be new, because msgs.size() - position must be 1. A bound
        // position is always below the size, so the first test always holds. A general chat with a
        // single message, or another chat with exactly two, is left static. For example, in a
        // general chat with 4 messages, binding position 3 checks that message's id.
        if (position != msgCount && ((isGeneralChat && msgs.size() != 1) || (!isGeneralChat && msgs.size() != 2)) &&
                (msgs.size() - position) == 1) {
            int id = msgs.get(position).appMessage.id;
            // The id is recorded on first sight for either kind of message, so later rebinds of
            // the same row, such as after scrolling, show it whole. A user holder ignores the
            // flag.
            if (!ids.contains(id)) {
                Log.d(TAG, String.format("listede yok! %d", msgs.size()));
                ids.add(id);
                isNewBotMessage = true;
            }
        }

        if (holder instanceof ChatUserViewHolder) {
            ((ChatUserViewHolder) holder).setMessageData(msgs.get(position));
        } else if (holder instanceof ChatBotViewHolder) {
            ((ChatBotViewHolder) holder).setMessageData(msgs.get(position), isNewBotMessage, chatBoxActionListener);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the item view itself.
        if (viewType == VIEW_TYPE_USER) {
            return new ChatUserViewHolder(
                    ItemContainerSentMessageBinding.inflate(
                            LayoutInflater.from(parent.getContext()),
                            parent,
                            false
                    )
            );
        } else {
            return new ChatBotViewHolder(
                    ItemContainerReceivedMessageBinding.inflate(
                            LayoutInflater.from(parent.getContext()),
                            parent,
                            false
                    )
            );
        }

    }
    /**
     * Holder for bot replies. It fills the received-message layout, shows the translate state and
     * runs the typing animation on a Handler.
     */
    public class ChatBotViewHolder extends RecyclerView.ViewHolder {
        public ItemContainerReceivedMessageBinding binding;

        public ChatBotViewHolder(@NonNull ItemContainerReceivedMessageBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public void setMessageData(ChatMessage message, boolean isNewBotMessage, ChatBoxActionListener chatBoxActionListener) {
            // Kept in a field because the animation runnable reads it after this method returns.
            text = message.appMessage.text;

            // With only one message in the list, this reply becomes the recorded first message, so
            // its animation stops as soon as more messages arrive.
            if (msgs.size() == 1) {
                Log.d(TAG, "firstMessageAnimationHandler set!");
                firstMessageId = message.appMessage.id;
            }

            // Copies the full message text, not the partly typed text on screen, under a label
            // from resources, then confirms with a short toast.
            binding.copyAnswer.setOnClickListener(view -> {
                ClipboardManager clipboard = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(view.getContext().getString(R.string.copied_text), message.appMessage.text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.toast_copied), Toast.LENGTH_SHORT).show();
            });
            // Every branch sets all three views because a recycled holder still shows the previous
            // message's state. A failed translation offers the button again.
            if (message.loadStatus == LoadStatus.IDLE || message.loadStatus == LoadStatus.ERROR) {
                binding.translateAnswer.setVisibility(View.VISIBLE);
                binding.pbTranslating.setVisibility(View.GONE);
                binding.tvTranslate.setVisibility(View.GONE);
            } else if (message.loadStatus == LoadStatus.LOADING) {
                binding.translateAnswer.setVisibility(View.GONE);
                binding.pbTranslating.setVisibility(View.VISIBLE);
                binding.tvTranslate.setVisibility(View.GONE);
                Log.d(TAG, String.format("loading... %s", message.appMessage.text));
            } else if (message.loadStatus == LoadStatus.READY) {
                binding.translateAnswer.setVisibility(View.GONE);
                binding.pbTranslating.setVisibility(View.GONE);
                binding.tvTranslate.setText(message.appMessage.second);
                binding.tvTranslate.setVisibility(View.VISIBLE);
            }
            // Switches to the spinner at once, without waiting for a rebind. It marks the message
            // LOADING so a rebind keeps the spinner, then hands the listener the message id and
            // text.
            binding.translateAnswer.setOnClickListener(view -> {
                message.loadStatus = LoadStatus.LOADING;
                binding.pbTranslating.setVisibility(View.VISIBLE);
                binding.translateAnswer.setVisibility(View.GONE);
                chatBoxActionListener.translate(message.appMessage.id, message.appMessage.text);
            });

            // The listeners above are set on every bind. Only the text handling depends on whether
            // the message is new. A recycled holder may still be typing out its previous message.
            if (handler != null)
                handler.removeCallbacks(runnable);
            if (!isNewBotMessage) {
                binding.textContent.setText(text);
                return;
            }

            // Typing starts from an empty prefix, and a new Handler on the binding thread's looper
            // replaces the old one.
            mIndex = 0;
            handler = new Handler();
            runnable = () -> {
                // Each tick shows the first mIndex characters plus an underscore and reposts
                // itself after mDelay ms. It ends with the full text when one character remains,
                // or when the list holds more than one message and this is the recorded first
                // message. For "Hi!" the ticks show "_", then "H_", then "Hi!", about 90 ms in
                // all.
                if (text.length() - mIndex > 1 && (msgs.size() <= 1 || firstMessageId != message.appMessage.id)) {
                    String visibleText = String.format("%s%s", text.subSequence(0, mIndex++), "_");
                    binding.textContent.setText(visibleText);
                    handler.postDelayed(runnable, mDelay);
                } else {
                    binding.textContent.setText(text);
                }
            };
            handler.postDelayed(runnable, mDelay);
        }
        private static final String TAG = "chat_cbvh";

        /**
         * The holder's own Handler and pending step, kept so that a rebind can cancel a typing run
         * still posted for the previous message.
         */
        public Handler handler;
        public Runnable runnable;
        /**
         * The count of characters the next tick shows. It is reset to 0 for each new animation.
         */
        public int mIndex = 0;
        public final int mDelay = 30; // milliseconds
        public String text = "";
    }

    /**
     * Holder for the user's own messages. It never animates.
     */
    public class ChatUserViewHolder extends RecyclerView.ViewHolder {
        public ItemContainerSentMessageBinding binding;

        public ChatUserViewHolder(@NonNull ItemContainerSentMessageBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public void setMessageData(ChatMessage message) {
            binding.textContent.setText(message.appMessage.text);

            // The second field is shown after a "grammar:" label. It must be non-null, since
            // isEmpty is called on it. An empty value hides the line, so a recycled row drops its
            // old feedback.
            if (message.appMessage.second.isEmpty()) {
                binding.tvGrammar.setVisibility(View.GONE);
            } else {
                binding.tvGrammar.setText(String.format("grammar: %s", message.appMessage.second));
                binding.tvGrammar.setVisibility(View.VISIBLE);
            }
        }
    }
}
