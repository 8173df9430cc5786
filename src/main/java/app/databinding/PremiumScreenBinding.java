/*
 * Binds the premium screen from twenty-one slots that mapBindings fills, and hands twelve of them
 * to PremiumScreenBase. It clears the tags of the views in slots 0 to 6, none of which has an id
 * in viewIdToIndex. markDirty sets a pending rebind in dirtyFlags and clearDirtyState zeroes it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.all.social.video.downloader.R;

import binding.ViewBindingBase;

public final class PremiumScreenBinding extends PremiumScreenBase {
    public static final SparseIntArray viewIdToIndex;

    public PremiumScreenBinding(View root) {
        this(root, ViewBindingBase.mapBindings(root, 21, null, viewIdToIndex));
    }

    private PremiumScreenBinding(View root, Object[] bindings) {
        // By viewIdToIndex the arguments are: btn_close as iconView, btn_shop_item_1 as
        // backgroundView, btn_shop_item_2 as separatorView, slot 1 as contentLayout,
        // layout_shop_free_trial as highlightView, slots 2 to 5 as the frames, then
        // tv_privacy_policy as titleView, tv_term_of_iap as subtitleView and
        // tv_terms_and_conditions as termsView.
        super(
                null,
                root,
                (ImageView) bindings[17],
                (View) bindings[8],
                (View) bindings[9],
                (ConstraintLayout) bindings[1],
                (View) bindings[7],
                (FrameLayout) bindings[2],
                (FrameLayout) bindings[3],
                (FrameLayout) bindings[4],
                (FrameLayout) bindings[5],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[13]);
        this.dirtyFlags = -1L;
        // the casts check the types of the bound views
        LinearLayout featureList = (LinearLayout) bindings[19];
        TextView contentTitle = (TextView) bindings[18];
        ImageView headerImage = (ImageView) bindings[16];
        ConstraintLayout termContent = (ConstraintLayout) bindings[10];
        LinearLayout termsPrivacy = (LinearLayout) bindings[12];
        ConstraintLayout featureRow = (ConstraintLayout) bindings[20];
        TextView subsTerm = (TextView) bindings[11];

        // These tag clears use the fields the base constructor set for slots 1 to 5, and local
        // casts for slots 0 and 6.
        this.contentLayout.setTag(null);
        ScrollView scroll = (ScrollView) bindings[0];
        scroll.setTag(null);
        LinearLayout layout = (LinearLayout) bindings[6];
        layout.setTag(null);
        this.frameOne.setTag(null);
        this.frameTwo.setTag(null);
        this.frameThree.setTag(null);
        this.frameFour.setTag(null);
        root.setTag(R.id.dataBinding, this);
        this.markDirty();
    }

    @Override
    public final void clearDirtyState() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final void markDirty() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.invalidateAll();
    }

    @Override
    public final boolean hasPendingChanges() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    static {
        SparseIntArray map = new SparseIntArray();
        viewIdToIndex = map;
        map.put(R.id.layout_shop_free_trial, 7);
        map.put(R.id.btn_shop_item_1, 8);
        map.put(R.id.btn_shop_item_2, 9);
        map.put(R.id.iap_term_content, 10);
        map.put(R.id.tv_subs_term, 11);
        map.put(R.id.layout_terms_privacy, 12);
        map.put(R.id.tv_terms_and_conditions, 13);
        map.put(R.id.tv_privacy_policy, 14);
        map.put(R.id.tv_term_of_iap, 15);
        map.put(R.id.iap_header_1, 16);
        map.put(R.id.btn_close, 17);
        map.put(R.id.iap_content_title, 18);
        map.put(R.id.iap_content_feature, 19);
        map.put(R.id.shop_feature_row_1, 20);
    }

    /**
     * Declared after the static block with no initializer, so it holds 0 until the constructor
     * sets -1 and markDirty then sets 1.
     */
    public long dirtyFlags;
}
