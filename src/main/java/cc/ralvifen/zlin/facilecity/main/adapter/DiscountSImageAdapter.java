/*
 * Shows discount pictures as large cards in a RecyclerView, and tapping one opens
 * ShopDetailsActivity for that discount's shop. The list starts empty, so the count is 0 until
 * setListData hands in a list, which is kept as given and triggers a full rebind. Card and picture
 * sizes are fixed once per holder, when it is created, from BaseActivity.W.
 */
package cc.ralvifen.zlin.facilecity.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.activity.BaseActivity;
import cc.ralvifen.zlin.facilecity.main.activity.ShopDetailsActivity;
import cc.ralvifen.zlin.facilecity.main.entry.Discount;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DiscountSImageAdapter extends RecyclerView.Adapter<DiscountSImageAdapter.SimpleViewHolder> {
    private List<Discount> listData = new ArrayList<>();
    /**
     * Used both to inflate rows and to start the shop screen.
     */
    private Context mContext;

    public DiscountSImageAdapter(Context context) {
        this.mContext = context;
    }

    public void setListData(List<Discount> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_discount_s, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        final Discount discount = listData.get(position);
        Glide.with(mContext)
                .load(discount.getImage())
                .centerCrop()
                .into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShopDetailsActivity.class);
                // Passes the discount's shop id under the key shopId.
                intent.putExtra("shopId", discount.getShopId());
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private CardView cardView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            cardView = (CardView) itemView.findViewById(R.id.card_view);
            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
            // The card is 963 wide and 1200 high per 1080 of W, so it is 963 by 1200 when W is
            // 1080 and taller than it is wide.
            layoutParams.height = (int) (BaseActivity.W * 1200f / 1080f);
            layoutParams.width = (int) (BaseActivity.W * 963f / 1080f);
            cardView.setLayoutParams(layoutParams);
            // The picture gets the same size as the card so it fills it.
            ViewGroup.LayoutParams layoutParams1 = image.getLayoutParams();
            layoutParams1.height = (int) (BaseActivity.W * 1200f / 1080f);
            layoutParams1.width = (int) (BaseActivity.W * 963f / 1080f);
            image.setLayoutParams(layoutParams1);
        }
    }
}
