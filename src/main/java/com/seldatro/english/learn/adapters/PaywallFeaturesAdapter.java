/*
 * Shows a list of paywall feature strings in a RecyclerView, one text row per string, each
 * inflated through a view binding.
 */
package com.seldatro.english.learn.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldatro.english.learn.databinding.PaywallFeatureItemBinding;

import java.util.List;

public class PaywallFeaturesAdapter extends RecyclerView.Adapter<PaywallFeaturesAdapter.PaywallFeatureViewHolder> {
    /**
     * This is the caller's list itself. The row count follows its current size, so changes show
     * once the adapter is notified.
     */
    private List<String> features;

    public PaywallFeaturesAdapter(List<String> features) {
        this.features = features;
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PaywallFeatureViewHolder holder, int position) {
        // A row holds only this text, so replacing it fully resets a recycled row.
        holder.binding.tvPaywallItem.setText(features.get(position));

    }

    @NonNull
    @Override
    public PaywallFeatureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new PaywallFeatureViewHolder(
                PaywallFeatureItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                )
        );
    }

    public static class PaywallFeatureViewHolder extends RecyclerView.ViewHolder {

        public PaywallFeatureItemBinding binding;

        public PaywallFeatureViewHolder(@NonNull PaywallFeatureItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }
    }
}
