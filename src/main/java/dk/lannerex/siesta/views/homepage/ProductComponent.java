/*
 * A tile showing one component's image and title; tapping it sends the component's target URI to
 * the action listener.
 */
package dk.lannerex.siesta.views.homepage;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.interfaces.views.ComponentActionListener;
import dk.lannerex.siesta.managers.NetworkManager;
import dk.lannerex.siesta.models.datadrivencomponents.Component;

import java.io.File;

public class ProductComponent extends ComponentView {

    @BindView(R.id.productImage)
    protected ImageView productImage;

    @BindView(R.id.productName)
    protected TextView productName;

    @BindView(dk.lannerex.omron.R.id.wrapper)
    protected View wrapper;



    public ProductComponent(Context context, Component component, ComponentActionListener actionListener) {
        super(context);

        ButterKnife.bind(this, inflate(context, R.layout.component_product_view, this));

        // The title is set only when the component has text; otherwise the layout's own text
        // stays.
        if (component.getComponentText() != null) {
            productName.setText(component.getComponentText().getTitle());
        }

        String imageUri, uri;
        // With the network reachable the image comes from its remote URI, otherwise from a local
        // file, and none without one; unlike the banner, it is not resized.
        if (NetworkManager.getInstance(context).isNetworkAccessible()) {
            imageUri = component.getComponentImages().getMain().getUri();
            Picasso.with(getContext()).load(imageUri).into(productImage);
        } else {
            imageUri = component.getLocalBitmap(context.getFilesDir());
            if (imageUri != null) {
                Picasso.with(getContext()).load(new File(imageUri)).into(productImage);
            }
        }

        uri = component.getComponentTarget().getUri();

        // The whole wrapper is the tap target; the URI is read once, when the view is built.
        wrapper.setOnClickListener(v -> actionListener.performAction(Uri.parse(uri)));

    }
}
