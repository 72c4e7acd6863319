package dk.lannerex.siesta.adapters.epoxy.sharecomposer;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import dk.lannerex.siesta.models.ShareContent;

/**
 * A Builder interface to ease constructing models in a fluent manner.
 *
 * <p>This file is generated. Do not edit!
 */
public interface ShareComposerItemEpoxyModelBuilder {
  ShareComposerItemEpoxyModelBuilder id(long id);

  ShareComposerItemEpoxyModelBuilder id(long key1, long key2);

  ShareComposerItemEpoxyModelBuilder id(@Nullable CharSequence key);

  ShareComposerItemEpoxyModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  ShareComposerItemEpoxyModelBuilder id(@Nullable CharSequence key, long secondaryKey);

  ShareComposerItemEpoxyModelBuilder id(@Nullable Number... ids);

  ShareComposerItemEpoxyModelBuilder layout(@LayoutRes int layoutRes);

  ShareComposerItemEpoxyModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ShareComposerItemEpoxyModelBuilder title(String title);

  ShareComposerItemEpoxyModelBuilder imageUri(String imageUri);

  ShareComposerItemEpoxyModelBuilder listener(View.OnClickListener listener);

  ShareComposerItemEpoxyModelBuilder contentType(ShareContent.ContentType contentType);

  ShareComposerItemEpoxyModelBuilder contentItemsCount(int contentItemsCount);

  ShareComposerItemEpoxyModelBuilder onBind(OnModelBoundListener<ShareComposerItemEpoxyModel_, ShareComposerItemEpoxyModel.Holder> listener);

  ShareComposerItemEpoxyModelBuilder onUnbind(OnModelUnboundListener<ShareComposerItemEpoxyModel_, ShareComposerItemEpoxyModel.Holder> listener);

  ShareComposerItemEpoxyModelBuilder listener(OnModelClickListener<ShareComposerItemEpoxyModel_, ShareComposerItemEpoxyModel.Holder> listener);
}
