/*
 * Builds the home page as a vertical LinearLayout of views made from data-driven components,
 * picking a view class by each component's category string. Carousel and shortcut-container
 * categories recurse: a new HomePageBuilder with the same context and listener builds their
 * children's views. That nested builder has no scroll listener, so carousels and banners inside
 * them get null. The recent-publications case first deletes stored reading progress for
 * publications that are no longer stored, then shows what remains.
 * setOnHorizontalScrollStateChangedListener must be called before build to reach top-level
 * carousels and banners.
 */
package dk.lannerex.siesta.builders;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import dk.lannerex.api.PDFViewerApi;
import dk.lannerex.pdf.model.PublicationProgress;
import dk.lannerex.siesta.interfaces.views.ComponentActionListener;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.datadrivencomponents.Component;
import dk.lannerex.siesta.models.datadrivencomponents.ComponentCustom;
import dk.lannerex.siesta.models.datadrivencomponents.ComponentText;
import dk.lannerex.siesta.views.homepage.BannerComponent;
import dk.lannerex.siesta.views.homepage.CarouselComponent;
import dk.lannerex.siesta.views.homepage.ProductComponent;
import dk.lannerex.siesta.views.homepage.PublicationComponent;
import dk.lannerex.siesta.views.homepage.RecentsComponent;
import dk.lannerex.siesta.views.homepage.ShortcutComponent;
import dk.lannerex.siesta.views.homepage.ShortcutContainerComponent;
import dk.lannerex.siesta.views.homepage.VideoComponent;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HomePageBuilder {

    private ComponentActionListener actionListener;
    private Context context;

    /**
     * createViewList iterates this list directly, so it must be non-null; the three-argument
     * constructor keeps the caller's list rather than copying it.
     */
    private List<Component> components;
    private OnHorizontalScrollStateChangedListener onHorizontalScrollStateChangedListener;

    public HomePageBuilder(Context context, ComponentActionListener actionListener) {
        this.context = context;
        this.actionListener = actionListener;
        this.components = new ArrayList<>();
    }

    public HomePageBuilder(Context context, ComponentActionListener actionListener, List<Component> components) {
        this.context = context;
        this.actionListener = actionListener;
        this.components = components;
    }

    public View build() {
        LinearLayout pageRoot = new LinearLayout(getContext());
        pageRoot.setOrientation(LinearLayout.VERTICAL);
        // Views are added in component order; createViewList runs only here, so each build creates
        // new views.
        for(View view : createViewList()){
            pageRoot.addView(view);
        }
        return pageRoot;
    }
    /**
     * Components with null details, and those with unknown categories, add no view to the returned
     * list.
     */
    private List<View> createViewList() {
        List<View> viewList = new ArrayList<>();

        for (Component subcomponent : this.components) {
            if(subcomponent.getComponentDetails()!=null){
             // The text block may be null; each title lookup below passes null to the view when it
             // is.
             ComponentText text = subcomponent.getComponentText();

             switch (subcomponent.getComponentDetails().getCategory()) {
                 case "siesta:product": {
                     viewList.add(new ProductComponent(getContext(), subcomponent, actionListener));
                     break;
                 }
                 case "siesta:carousel": {
                     viewList.add(new CarouselComponent(getContext(),
                             (text != null) ? text.getTitle() : null,
                             new HomePageBuilder(getContext(),actionListener,subcomponent.getChildren()).createViewList(),
                             onHorizontalScrollStateChangedListener));
                     break;
                 }
                 case "siesta:banner":
                 // Banner and image slider share one view class; only a banner with no text or an
                 // empty title gets the extra top margin.
                 case "siesta:image-slider":{
                        BannerComponent bannerComponent =   new BannerComponent(getContext(),
                                (text != null) ? text.getTitle() : null,
                                actionListener,subcomponent.getChildren(),onHorizontalScrollStateChangedListener);
                     if(subcomponent.getComponentDetails().getCategory().equals("siesta:banner")) {
                         if (text == null || text.getTitle().isEmpty()) {
                             LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                             // Converts 16 dp to pixels using the system display density, for
                             // example 2.0 × 16 = 32 px.
                             int topMargin = (int) (Resources.getSystem().getDisplayMetrics().density * 16);
                             params.setMargins(0, topMargin, 0, 0);
                             bannerComponent.setLayoutParams(params);

                         }
                     }
                         viewList.add(bannerComponent);

                     break;
                 }
                 case "siesta:shortcuts-container": {
                     viewList.add(new ShortcutContainerComponent(getContext(), (text != null) ? text.getTitle() : null, new HomePageBuilder(getContext(),actionListener,subcomponent.getChildren()).createViewList()));
                     break;
                 }
                 case "siesta:shortcut": {
                     viewList.add(new ShortcutComponent(getContext(), subcomponent,actionListener));
                     break;
                 }
                 case "siesta:video": {
                     ComponentCustom custom = subcomponent.getComponentCustom();
                     // The video URL is null when the component has no custom block, and the local
                     // bitmap is looked up under the app's files directory.
                     viewList.add(new VideoComponent(getContext(),(text != null) ? text.getTitle() : null,subcomponent.getComponentImages().getMain().getUri(),(custom != null ? custom.getVideoUrl() : null),subcomponent.getLocalBitmap(context.getFilesDir()),actionListener));
                     break;
                 }
                 case "siesta:publication": {
                     PublicationComponent publicationComponent = new PublicationComponent(getContext(), subcomponent,actionListener);
                     // Tagged so it can be found among the page's views by tag lookup.
                     publicationComponent.setTag("PublicationComponent");
                     viewList.add(publicationComponent);
                     break;
                 }

                 case "siesta:recent-publications": {
                     // Runs the pruning, which deletes stored progress, each time a
                     // recent-publications component is built.
                     List<PublicationProgress> progress = removeNotExistingProgresses();
                     RecentsComponent recentsComponent = new RecentsComponent(getContext(), (text != null) ? text.getTitle() : null,actionListener,progress);
                     recentsComponent.setTag("RecentsComponent");
                     viewList.add(recentsComponent);
                     // An empty list still adds the view, but as GONE, so it stays in the page
                     // without taking space.
                     if(progress.isEmpty()){
                         recentsComponent.setVisibility(View.GONE);
                     }

                     break;
                 }
                 // Unlike FormBuilder, an unknown category is only logged; the rest of the page is
                 // still built.
                 default: {
                     Timber.w("Unknown form field \"" + subcomponent.getComponentDetails().getCategory() + "\"");

                 }
             }
            }

        }

        return viewList;
    }

    // Drops reading progress whose publication is no longer stored locally, then reloads the list.
    private List<PublicationProgress> removeNotExistingProgresses(){
        int userId = UserManager.getInstance().getUserID();
        String accountId = UserManager.getInstance().getCurrentAccountId();
        PDFViewerApi api = new PDFViewerApi(context);
        // Reading progress is looked up by user and account, but removal below uses only the
        // publication id and the user.
        List<PublicationProgress> progressList = api.getReadingProgressByUser(userId,accountId);
        for (PublicationProgress progress : progressList) {
            // A progress entry is removed when Realm holds no publication with its remote id.
            if(RealmManager.getInstance().getPublicationByRemoteId(progress.getPublicationRemoteId())==null){
                PDFViewerApi pdfViewerApi = new PDFViewerApi(context);
                pdfViewerApi.removeReadingProgress(progress.getPublicationRemoteId(),userId);
            }
        }

        // Reloaded from storage instead of filtered in memory, so the returned list reflects the
        // removals made above.
        return new PDFViewerApi(context).getReadingProgressByUser(userId,accountId);

    }


    /**
     * Returns this for chaining; only views created by a later build receive the listener.
     */
    public HomePageBuilder setOnHorizontalScrollStateChangedListener(OnHorizontalScrollStateChangedListener onHorizontalScrollStateChangedListener) {
        this.onHorizontalScrollStateChangedListener = onHorizontalScrollStateChangedListener;
        return this;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Handed to carousel and banner views, which report whether a horizontal scroll is in
     * progress.
     */
    public interface OnHorizontalScrollStateChangedListener {
        void onHorizontalScrollChanged(boolean isScrolling);
    }
}
