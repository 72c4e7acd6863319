/*
 * Shows one publication tile: a title, a cover image, a download marker, and a clickable area that
 * hands the component's target URI to the listener. The constructor inflates the layout into
 * itself, binds the views, keeps the component and then fills the views. updateDownloadStatusIcon
 * reads the stored component again, so callers can use it later to refresh the marker.
 */
package dk.lannerex.siesta.views.homepage;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.interfaces.views.ComponentActionListener;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.SiestaDownloadManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.models.datadrivencomponents.Component;

import java.io.File;

public class PublicationComponent extends ComponentView {

    @BindView(R.id.title)
    protected TextView title;

    @BindView(R.id.publication_cover)
    protected ImageView publicationCover;

    @BindView(dk.lannerex.omron.R.id.wrapper)
    protected RelativeLayout wrapper;

    @BindView(R.id.download_status)
    protected ImageView downloadStatus;

    private Component mComponent;

    public PublicationComponent(Context context, Component component, ComponentActionListener componentActionListener) {
        super(context);

        View view = inflate(context, R.layout.component_publication_view, this);
        ButterKnife.bind(this, view);
        mComponent = component;

        // With no text, the title keeps its layout value.
        if (component.getComponentText() != null) {
            title.setText(component.getComponentText().getTitle());
        }


        NetworkManager networkManager = NetworkManager.getInstance(context);
        // Online, the remote main image is loaded. Offline, the cover stays empty unless a local
        // copy path is returned.
        if(networkManager.isNetworkAccessible()) {
            String url = component.getComponentImages().getMain().getUri();
            Picasso.with(getContext()).load(url).into(publicationCover);
        } else {
            String localUrl = component.getLocalBitmap(context.getFilesDir());
            if (localUrl != null) {
                Picasso.with(getContext()).load(new File(localUrl)).into(publicationCover);
            }
        }

        // Read once here so the click handler captures the string. It is parsed only when the tile
        // is tapped.
        String actionUriString = component.getComponentTarget().getUri();

        updateDownloadStatusIcon();

        wrapper.setOnClickListener(v -> componentActionListener.performAction(Uri.parse(actionUriString)));
    }

    public void updateDownloadStatusIcon() {
        Uri actionUri = Uri.parse(mComponent.getComponentTarget().getUri());
        // For a target ending in ?publicationid=42 this yields "42".
        String publicationId = actionUri.getQueryParameter("publicationid");

        // The tag is set before the check below, so a missing id stores null as the tag.
        downloadStatus.setTag(publicationId);


        // With no id, the marker keeps whatever visibility it already had. A non-numeric id would
        // make Integer.valueOf throw.
        if (publicationId == null || publicationId.equals("")) return;
        Publication targetPublication = RealmManager.getInstance().getPublicationById(Integer.valueOf(publicationId));

        // INVISIBLE rather than GONE keeps the marker's space, so the tile layout does not shift.
        if (targetPublication != null && UserManager.getInstance().isPublicationDownloadedForActualUser(targetPublication) == SiestaDownloadManager.DownloadingStatus.COMPLETE) {
            downloadStatus.setVisibility(VISIBLE);
        } else {
            downloadStatus.setVisibility(INVISIBLE);
        }
    }
}
