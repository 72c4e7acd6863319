/*
 * Shows a video teaser: an optional label, a preview image, and a play button that sends the
 * action URI to the listener. The preview comes from the URL when the network is reachable, and
 * from the local file path otherwise. The wrapper is resized to 16:9 after its first layout.
 */
package dk.lannerex.siesta.views.homepage;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import dk.lannerex.omron.R;
import dk.lannerex.siesta.interfaces.views.ComponentActionListener;
import dk.lannerex.siesta.managers.NetworkManager;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class VideoComponent extends ComponentView {

    @BindView(R.id.wrapper)
    View wrapper;

    @BindView(R.id.component_label)
    TextView componentLabel;

    @BindView(dk.lannerex.siesta.R.id.video_image)
    ImageView videoImage;

    @BindView(dk.lannerex.siesta.R.id.play_button)
    ImageView playButton;

    public VideoComponent(Context context, String label, String videoImageUrl, String actionUriString, String localImagePath, ComponentActionListener actionListener) {
        super(context);

        View view = inflate(context, dk.lannerex.siesta.R.layout.component_video_view, this);
        ButterKnife.bind(this, view);
        componentLabel.setText(label);

        NetworkManager networkManager = NetworkManager.getInstance(context);
        if(networkManager.isNetworkAccessible()) {
            // A null or empty URL leaves the preview blank, with no fallback to the local file.
            if (videoImageUrl != null && !videoImageUrl.isEmpty()) {
                // onlyScaleDown shrinks images larger than 1080x540 and leaves smaller ones at
                // their own size.
                Picasso.with(getContext())
                        .load(videoImageUrl)
                        .resize(1080, 540)
                        .onlyScaleDown()
                        .into(videoImage);
            }
        } else if (StringUtils.isNotEmpty(localImagePath)) {
            Picasso.with(getContext())
                    .load(new File(localImagePath))
                    .resize(1080, 540)
                    .onlyScaleDown()
                    .into(videoImage);
        }

        // Raised above its siblings so it draws over the preview and receives taps.
        playButton.bringToFront();
        playButton.setOnClickListener((v) -> {
            actionListener.performAction(Uri.parse(actionUriString));
        });

        // GONE also frees the label's space.
        if(label == null || label.isEmpty()) {
            componentLabel.setVisibility(GONE);
        }

        // Keep a 16:9 aspect ratio once the width is known
        wrapper.post(() -> {
            // A width of 1080 px gives a height of 607, since 607.5 is truncated.
            int width  = wrapper.getWidth();
            wrapper.setLayoutParams(new LinearLayout.LayoutParams(width, (int)(width * 9.0/16.0)));
        });


    }
}
