/*
 * newInstance puts the page content into the arguments bundle, and onCreateView reads it to fill
 * the texts, set the caption panel and start loading the photo. The image loader is passed as a
 * field, not as an argument, so it is lost when the fragment is recreated, and onCreateView then
 * makes a new one. The bundle also holds the current caption state, which updateCaptions rewrites
 * so that a view made later starts from it.
 */
package com.mivorio.dev660614.app729487;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo screen: the photo, and its title and caption in a SlidingPanel.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Keys into the arguments bundle. newInstance, onCreateView and updateCaptions must all use
     * the same keys.
     */
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    private ImageLoader imageLoader;
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsVisible, ImageLoader imageLoader) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        // Not in the bundle, so this field is null after the system recreates the fragment.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Non-null only for fragments made through newInstance. updateCaptions relies on this too.
        final Bundle args = getArguments();
        final View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // No animation for the panel's first state.
        captionPanel.setShown(args.getBoolean(CAPTIONS_VISIBLE), false);

        final PhotoView photoView = view.findViewById(R.id.photo);
        // A long press opens the screen's context menu.
        registerForContextMenu(photoView);
        if (imageLoader == null) {
            // A page that the pager restored after recreation has no loader yet.
            imageLoader = ImageLoader.create(getActivity());
        }
        final String assetPath = args.getString(ASSET_PATH);
        // The tag marks the view with the path being loaded. It is cleared straight away when the
        // loader hands back a drawable synchronously.
        photoView.setTag(assetPath);
        // A non-null result is shown at once. On null the view stays empty here, and only the
        // PhotoViewCallback, which holds the view and the path, can fill it later.
        final BitmapDrawable drawable = imageLoader.loadBitmap(assetPath, new PhotoViewCallback(photoView, assetPath));
        if (drawable != null) {
            photoView.setImageDrawable(drawable);
            photoView.setTag(null);
        }
        return view;
    }

    /**
     * Shows or hides the caption panel; a page whose view is not made yet shows it so once made.
     */
    public void updateCaptions(boolean visible, boolean animate) {
        // Stored first, so a view created or recreated after this call reads the new state in
        // onCreateView.
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // captionPanel is null until onCreateView has run.
        if (captionPanel != null) {
            captionPanel.setShown(visible, animate);
        }
    }
}
