/*
 * Feeds a pager with one full-size, center-cropped ImageView page per slide, built in code rather
 * than inflated. Binding loads the slide's image with Glide, and a click on a page hands that
 * page's slide to the presenter.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixravel.solosdk.api.models.objects.Slide;

import java.util.List;

import slider.SliderPresenter;

/**
 * The pages of a slider (ViewPager2): one image per slide; a tap opens the slide's target through
 * the presenter.
 */
public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SlideHolder> {
    public final Context context;
    public final SliderPresenter presenter;
    public final List<Slide> slides;

    public SliderAdapter(Context context, SliderPresenter presenter, List<Slide> slides) {
        this.context = context;
        this.presenter = presenter;
        this.slides = slides;
    }

    @Override
    public int getItemCount() {
        return slides.size();
    }

    @Override
    public SlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Both dimensions are MATCH_PARENT because ViewPager2 requires its pages to fill the pager
        // and throws otherwise.
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new SlideHolder(image);
    }

    @Override
    public void onBindViewHolder(SlideHolder holder, int position) {
        Slide slide = slides.get(position);
        if (slide.getAttributes().getImage() != null && !slide.getAttributes().getImage().isEmpty()) {
            Glide.with(holder.image).load(slide.getAttributes().getImage()).into(holder.image);
        } else {
            Glide.with(holder.image).clear(holder.image);
            holder.image.setImageDrawable(null);
        }
        // The slide is captured at bind, so a click reports the slide this page was last bound to.
        holder.image.setOnClickListener(v -> presenter.onSlideClicked(slide));
    }

    /** One slide's page. */
    public static class SlideHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public SlideHolder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
