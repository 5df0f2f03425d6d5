/*
 * Binds rental search results to grid cards. Each bind sizes the cover, avatar ring, avatar and
 * member badge from the width in BaseActivity.W scaled against 1080. It then loads the images
 * through Glide, using a circular transform for both avatar views, and fills in name, verification
 * mark, signature, city and price. The city name comes from the city store in MineApplication when
 * that store exists.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.application.MineApplication;
import cc.ralvifen.zlin.facilecity.main.entry.City;
import cc.ralvifen.zlin.facilecity.main.entry.SearchRent;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yimi.ymhttp.utils.GlideCircleTransform;

import java.util.List;

public class SearchRentAdapter extends BaseQuickAdapter<SearchRent> {

    public SearchRentAdapter(List<SearchRent> data) {
        super(R.layout.item_search_rent, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRent item) {
        ImageView rentImage = helper.getView(R.id.rent_singleImage);
        ImageView personLogoBg = helper.getView(R.id.person_logo_bg);
        ImageView personLogo = helper.getView(R.id.person_logo);
        ImageView rentVip = helper.getView(R.id.rent_vip);
        TextView cityName = helper.getView(R.id.city_name);
        TextView rentPrice = helper.getView(R.id.rent_price);
        ViewGroup.LayoutParams rentImageParams = rentImage.getLayoutParams();
        // Two cards share the width less 86 scaled pixels; with W = 1080 each side is (1080 - 86)
        // / 2 = 497.
        rentImageParams.height = (int) (BaseActivity.W - ((float) BaseActivity.W / (float) 1080) * 86) / 2;
        rentImageParams.width = (int) (BaseActivity.W - ((float) BaseActivity.W / (float) 1080) * 86) / 2;
        rentImage.setLayoutParams(rentImageParams);
        ViewGroup.LayoutParams personLogoBgParams = personLogoBg.getLayoutParams();
        // A ring of 100 scaled pixels sits around an avatar of 96, leaving a 2 pixel edge on each
        // side at W = 1080.
        personLogoBgParams.height = (int) (BaseActivity.W / (float) 1080 * 100);
        personLogoBgParams.width = (int) (BaseActivity.W / (float) 1080 * 100);
        personLogoBg.setLayoutParams(personLogoBgParams);
        ViewGroup.LayoutParams personLogoParams = personLogo.getLayoutParams();
        personLogoParams.height = (int) (BaseActivity.W / (float) 1080 * 96);
        personLogoParams.width = (int) (BaseActivity.W / (float) 1080 * 96);
        personLogo.setLayoutParams(personLogoParams);
        ViewGroup.LayoutParams rentVipParams = rentVip.getLayoutParams();
        rentVipParams.height = (int) (BaseActivity.W / (float) 1080 * 40);
        rentVipParams.width = (int) (BaseActivity.W / (float) 1080 * 40);
        rentVip.setLayoutParams(rentVipParams);

        // An empty cover path loads the local empty icon; otherwise the token YM0000 in the path
        // is replaced with 430X430 before loading, and the same icon serves as placeholder and
        // error image.
        Glide.with(mContext).load(item.getSingleImage().isEmpty() ? R.drawable.ic_empty_ico :
                item.getSingleImage().replace("YM0000", "430X430")).error(R.drawable.ic_empty_ico)
                .placeholder(R.drawable.ic_empty_ico).centerCrop().into(rentImage);
        // Sex 0 picks the pink ring; any other value picks the blue one.
        Glide.with(mContext).load(item.getSex() == 0 ? R.drawable.pink_ico : R.drawable.blue_ico)
                .centerCrop().transform(new GlideCircleTransform(mContext)).into(personLogoBg);
        Glide.with(mContext).load(item.getImage().replace("YM0000", "430X430"))
                .centerCrop().transform(new GlideCircleTransform(mContext)).into(personLogo);

        // The badge shows only for member type 2, and the verification mark only for a nonzero
        // idAttest.
        rentVip.setVisibility(item.getMemberType() == 2 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.rent_name, item.getNick().trim())
                .setVisible(R.id.rent_authen, item.getIdAttest() != 0)
                .setText(R.id.service_tag, item.getPersonalitySign().isEmpty() ? "有个性，无签名" : item.getPersonalitySign());
        if (MineApplication.mCityDao != null) {
            City city = new City();
            city.setCityId(item.getCityId());
            // Looks up the city by id, using a City that holds only cityId as the query.
            City veryCity = MineApplication.mCityDao.queryObject(city);
            cityName.setText(veryCity.getShortCityName());
        } else {
            // Without the city store, a fixed city name is shown.
            cityName.setText("温州");
        }
        cityName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rent_addr, 0, 0, 0);
        // The price is followed by a fixed unit suffix.
        rentPrice.setText(item.getPrice() + "元 起");
    }
}
