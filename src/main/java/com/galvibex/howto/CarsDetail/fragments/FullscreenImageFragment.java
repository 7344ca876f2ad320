package com.galvibex.howto.CarsDetail.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvibex.howto.CarsDetail.adapters.CaroselImagesAdapter;
import com.galvibex.howto.CarsDetail.data.ImagesData;
import com.galvibex.howto.CarsDetail.data.ImagesInfoData;
import com.galvibex.howto.CarsDetail.network.AutoDataManager;
import com.galvibex.howto.CarsDetail.util.DialogUtil;
import com.galvibex.howto.CarsDetail.util.HackyViewPager;
import com.galvibex.howto.CarsDetail.util.ImageUtil;
import com.galvibex.howto.carinfo.vahanstatus.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class FullscreenImageFragment extends BaseFragment {

    public HackyViewPager viewpager;
    public RecyclerView imagesList;
    public TextView copyright;
    private CaroselImagesAdapter caroselAdapter;
    private int id;
    /**
     * Page views and their zoom attachers, keyed by pager position. They are filled in
     * instantiateItem and read by the page listener, so a position has an entry only once the
     * pager has built that page.
     */
    private HashMap<Integer, PhotoView> mPhotoViews = new HashMap<>();
    private HashMap<Integer, PhotoViewAttacher> mPhotoViewsAttachers = new HashMap<>();

    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    @Override
    protected void onCreateView() {

        imagesList = mainView.findViewById(R.id.submodelImages);
        viewpager = mainView.findViewById(R.id.viewpager);
        copyright = mainView.findViewById(R.id.copyrigth);

        caroselAdapter = new CaroselImagesAdapter();
        imagesList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        imagesList.setAdapter(caroselAdapter);

        mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Only a page the pager has already built gets its large image; for any other
                // position, selecting it does nothing.
                final PhotoView photoView = mPhotoViews.get(position);

                if (photoView != null) {
                    // Glide hands over the decoded bitmap here. The attacher's update comes after
                    // setImageBitmap so that its scaling is recalculated for the new image.
                    SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                            pd.cancel();
                            mPhotoViews.get(position).setImageBitmap(bitmap);

                            mPhotoViewsAttachers.get(position).update();

                            // The strip is refreshed and scrolled to the same position so its
                            // thumbnail follows the pager; position indexes the same list the
                            // pager counts.
                            caroselAdapter.notifyDataSetChanged();
                            imagesList.smoothScrollToPosition(position);
                            copyright.setText(Html.fromHtml(caroselAdapter.getImages().get(position).getCopyRight()));
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {

                            super.onLoadFailed(errorDrawable);
                            pd.cancel();
                            DialogUtil.showAlertDialog(getString(R.string.error_getting_data) + "\n",
                                    getActivity());
                        }
                    };
                    pd.show();
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(ImageUtil.generateImageUrlModel(caroselAdapter.getImages().get(position).getBig()))
                            .into(target);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };

        viewpager.addOnPageChangeListener(mOnPageChangeListener);
        viewpager.setAdapter(new SamplePagerAdapter());

        caroselAdapter.setPager(viewpager);

        pd.show();
        // Until this response arrives the shared list is empty, so the pager has no pages.
        AutoDataManager.getInstance(getActivity())
                .getImages(new Callback<ImagesData>() {
                    @Override
                    public void onResponse(Call<ImagesData> call, Response<ImagesData> response) {

                        // A missing body or data map is wrapped in an HttpException built from the
                        // response and routed to onFailure, so both paths end in the same error
                        // dialog.
                        if (response.body() == null || response.body().getData() == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        final List<ImagesInfoData> images = new ArrayList<>();
                        ImagesInfoData current = null;
                        for (String imageId : response.body().getData().keySet()) {

                            Map<String, String> datas = response.body().getData().get(imageId);

                            ImagesInfoData data = new ImagesInfoData();
                            data.setBig(datas.get("b"));
                            data.setCopyRight(datas.get("c"));
                            data.setSmall(datas.get("s"));

                            if (imageId.equals(id + ""))
                                current = data;

                            images.add(data);
                        }

                        // The images are appended to the list the strip adapter owns. Both
                        // adapters are notified because the pager's getCount reads that same list.
                        caroselAdapter.getImages().addAll(images);
                        caroselAdapter.notifyDataSetChanged();
                        viewpager.getAdapter().notifyDataSetChanged();

                        if (current != null) {

                            // The index of current lets the pager open on the requested image. If
                            // no key matched id, current stays null and the pager stays on its
                            // first page.
                            int index = caroselAdapter.getImages().indexOf(current);
                            if (index != -1) {

                                viewpager.setCurrentItem(index);
                                // The listener is called directly so the large image for index is
                                // requested now; it still does nothing if that page's view has not
                                // been built.
                                mOnPageChangeListener.onPageSelected(index);
                            }
                            copyright.setText(Html.fromHtml(current.getCopyRight()));
                        }

                        pd.cancel();
                    }

                    @Override
                    public void onFailure(Call<ImagesData> call, Throwable t) {
                        // The isAdded check guards getString and the dialog when the response
                        // arrives after the fragment has left its activity.
                        if (!isAdded()) {
                            return;
                        }
                        pd.cancel();
                        DialogUtil.showAlertDialog(getString(R.string.error_getting_data) + "\n" + t.getMessage(),
                                getActivity());
                    }
                }, id);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.fragment_fullscreen;
    }

    /**
     * The page count comes from the strip adapter's list, so the pager and the strip stay in step
     * after notifyDataSetChanged.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return caroselAdapter.getImages().size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page starts as a blank PhotoView; only the page listener sets its bitmap.
            PhotoView photoView = new PhotoView(container.getContext());
            mPhotoViewsAttachers.put(position, new PhotoViewAttacher(photoView));
            mPhotoViews.put(position, photoView);
            container.addView(photoView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

    }

    /**
     * Must be called before onCreateView, which sends id in the request and matches it against the
     * response keys.
     */
    public void setId(int id) {

        this.id = id;
    }
}
