/*
 * Supplies static data binding adapters that layout XML attributes map to, each setting text,
 * listeners, state, layout width, text appearance or images on a view. Images come through Picasso
 * or directly from resources. Visibility changes between shown and hidden fade over 150 ms, with a
 * nested listener applying the final visibility when the fade ends.
 */
package ru.dorneza.android.apps.mobileemployees.common.ui.bindings;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.ref.WeakReference;

import ru.dorneza.android.apps.mobileemployees.R;
import ru.dorneza.android.apps.mobileemployees.common.ui.listeners.OnTextChangedListener;
import ru.dorneza.android.apps.mobileemployees.common.util.logging.Log;

public class BindingAdapters {

    private BindingAdapters() {
        /*
         * Empty constructor restricts Util objects creation.
         */
    }

    @BindingAdapter("text")
    public static void setText(TextView textView, String text) {
        // Only update when the text actually changes
        if(!(text == null ? "" : text).equals(textView.getText().toString())) {
            // For example, a null text with the view showing an empty string makes no call, since
            // null compares as empty.
            textView.setText(text);
        }
    }

    @BindingAdapter("onCheckedChange")
    public static void setOnCheckedChangeListener(CompoundButton button, CompoundButton.OnCheckedChangeListener listener) {
        button.setOnCheckedChangeListener(listener);
    }

    /**
     * Bound only when both attributes are set; if setting the HTML text throws, the error is
     * logged, auto-linking is turned off by a zero mask and the plain default text is shown
     * instead.
     */
    @BindingAdapter({"htmlText", "text"})
    public static void setHtmlText(AppCompatTextView view, CharSequence htmlText, String defaultText) {
        try {
            view.setText(htmlText);
        } catch (Exception e) {
            Log.e(e);
            view.setAutoLinkMask(0);
            view.setText(defaultText);
        }
    }

    @BindingAdapter("onLongClick")
    public static void setOnLongClickListener(View view, View.OnLongClickListener listener) {
        view.setOnLongClickListener(listener);
    }

    @BindingAdapter("selected")
    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    @BindingAdapter("enabled")
    public static void setEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
    }

    @BindingAdapter({"bitmap"})
    public static void setBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    @BindingAdapter("urn")
    public static void setUrn(ImageView imageView, String urn) {
        // An empty or null URN shows the generic file icon; a URN containing "resId:" names a
        // drawable resource ID, and anything else is handed to Picasso as a path or URL.
        if (TextUtils.isEmpty(urn)) {
            Picasso.with(imageView.getContext()).load(R.drawable.ic_file_type_any).into(imageView);
            return;
        }

        String RES_ID_TAG = "resId:";
        int index = urn.indexOf(RES_ID_TAG);
        if(index >= 0) {
            // The digits after the marker are parsed, so "resId:123" loads resource 123; a
            // non-numeric remainder throws NumberFormatException.
            int resId = Integer.valueOf(urn.substring(index + RES_ID_TAG.length()));
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), resId));
        } else {
            Picasso.with(imageView.getContext()).load(urn).into(imageView);
        }
    }

    /**
     * All four attributes are optional; an empty or null URL sets the placeholder, which may
     * itself be null and so clear the image.
     */
    @BindingAdapter(value = {"url", "placeholder", "errorIcon", "picassoListener"}, requireAll = false)
    public static void setPicasso(ImageView imageView, String url, Drawable placeholder, Drawable errorIcon, Picasso.Listener listener) {
        if(TextUtils.isEmpty(url)) {
            imageView.setImageDrawable(placeholder);
        } else {
            // The app's shared Picasso instance loads the image; a new instance is built only for a
            // per-call listener, as Picasso attaches a listener per instance.
            Picasso picasso = listener == null ? Picasso.with(imageView.getContext())
                    : new Picasso.Builder(imageView.getContext()).listener(listener).build();
            RequestCreator request = picasso.load(url)
                    .placeholder(placeholder);
            // Picasso refuses a null error image, and errorIcon may be left unbound.
            if (errorIcon != null) {
                request.error(errorIcon);
            }
            // fit waits until the view has been measured and resizes the image to its bounds, and
            // centerCrop fills them, cropping the overflow.
            request.fit()
                    .centerCrop()
                    .into(imageView);
        }
    }

    @BindingAdapter("onTextChanged")
    public static void setOnTextChanged(TextView editText, OnTextChangedListener listener) {
        // Adds rather than replaces, so listeners from earlier bindings on the same view stay
        // attached.
        editText.addTextChangedListener(listener);
    }

    @BindingAdapter("onFocusChange")
    public static void onFocusChanged(View view, View.OnFocusChangeListener listener) {
        view.setOnFocusChangeListener(listener);
    }

    @BindingAdapter("layout_width")
    public static void setLayoutWidth(View view, int width) {
        // Width is in pixels or a LayoutParams constant such as MATCH_PARENT; the view must
        // already have layout params.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
        view.requestLayout();
    }

    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.M)
    @BindingAdapter("textAppearance")
    public static void setTextAppearance(TextView view, @StyleRes int resId) {
        int sdk = Build.VERSION.SDK_INT;
        // API 23 added the single-argument form; older releases need the form that takes a
        // context.
        if(sdk >= 23){
            view.setTextAppearance(resId);
        }
        else {
            view.setTextAppearance(view.getContext(), resId);
        }
    }

    @BindingAdapter("visibility")
    public static void setVisibility(View view, int visibility) {
        int oldVis = view.getVisibility();

        if(oldVis == visibility) {
            return;
        }

        // View.VISIBLE is 0, INVISIBLE 4 and GONE 8, so this branch covers a switch between two
        // hidden states, which is applied at once without fading.
        if(oldVis > 0 && visibility > 0){

            view.setVisibility(visibility);
        } else {
            // A GONE view is made INVISIBLE first so it takes its layout space and is drawn during
            // the fade; for example, GONE to VISIBLE fades alpha from 0 to 1 and sets VISIBLE when
            // the animation ends.
            if(oldVis == View.GONE) {
                view.setVisibility(View.INVISIBLE);
            }
            float srcAlpha = 0f;
            if(oldVis == View.VISIBLE) {
                srcAlpha = 1f;
            }
            float dstAlpha = 0f;
            if(visibility == View.VISIBLE) {
                dstAlpha = 1f;
            }
            AlphaAnimation animation = new AlphaAnimation(srcAlpha, dstAlpha);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(150);
            // The target visibility is applied only by the listener, so VISIBLE to GONE keeps the
            // view visible while alpha goes from 1 to 0 over 150 ms.
            animation.setAnimationListener(new AnimationListener(view, visibility));
            view.startAnimation(animation);
        }


    }

    private static class AnimationListener implements Animation.AnimationListener {

        /**
         * Weak, so a pending animation does not keep a detached view in memory; if the view has
         * been collected, the end callback does nothing.
         */
        private WeakReference<View> mView;

        private int mVisibility;

        AnimationListener(View view, int visibility) {
            mView = new WeakReference<>(view);
            mVisibility = visibility;
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            View view = mView.get();
            if(view != null) {
                view.setVisibility(mVisibility);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }

}
