/*
 * Lists Address rows in a RecyclerView and marks the row whose id equals default_id as the
 * default. onBindViewHolder fills each holder from list and has the SettlementPresenter format the
 * address text. The holder's onClick then turns taps into setDefault, delete or edit calls on the
 * AddressOperate callback, and every tap is ignored while no operate is set. default_id is shared
 * by binding and by the delete check. setDefault_id does not notify the adapter, so visible rows
 * change only after the caller refreshes it.
 */
package com.jaldavan.daao.ui.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Address;
import com.jaldavan.daao.ui.presenter.SettlementPresenter;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    protected ArrayList<Address> list;
    protected SettlementPresenter mPresenter;
    private AddressOperate operate;
    protected boolean from_settlement;
    /**
     * Starts at 0. Until setDefault_id is called, no row counts as the default unless some address
     * has id 0.
     */
    protected int default_id;

    public void setOperate(AddressOperate operate) {
        this.operate = operate;
    }

    public AddressAdapter(ArrayList<Address> list, SettlementPresenter mPresenter,boolean from_settlement) {
        this.list = list;
        this.mPresenter = mPresenter;
        this.from_settlement=from_settlement;
    }

    public void setDefault_id(int default_id) {
        this.default_id = default_id;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        holder.address = list.get(position);
        holder.address_consignee.setText(holder.address.getConsignee());
        holder.address_phone.setText(holder.address.getTel());
        holder.address_detail.setText(mPresenter.getAddress(holder.address));
        // The default row gets its set-default icon and layout disabled and the
        // address_defalut_text color, while every other row stays enabled. For example, with
        // default_id 7, the row with id 7 is disabled and the row with id 8 is enabled.
        holder.iv_address_default.setEnabled(holder.address.getAddress_id() != default_id);
        holder.address_default.setEnabled(holder.address.getAddress_id() != default_id);
        holder.tv_address_default.setTextColor(ContextCompat.getColor(holder.itemView.getContext(),holder.address.getAddress_id() != default_id?R.color.default_text_color:R.color.address_defalut_text));
        // This is the index later passed to delete. It is refreshed only when the row is bound
        // again, so it can be stale after inserts or removals that were not followed by a rebind.
        holder.position = position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        Address address;
        @BindView(R.id.address_consignee)
        TextView address_consignee;
        @BindView(R.id.address_phone)
        TextView address_phone;
        @BindView(R.id.address_detail)
        TextView address_detail;
        @BindView(R.id.iv_address_default)
        ImageView iv_address_default;
        @BindView(R.id.tv_address_default)
        TextView tv_address_default;
        @BindView(R.id.address_default)
        LinearLayout address_default;
        @BindView(R.id.btn_delete)
        LinearLayout btn_delete;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;

        int position;

        public AddressViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.ll_item, R.id.btn_delete, R.id.btn_edit, R.id.address_default})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_edit:
                    if (operate != null)
                        operate.edit(address);
                    break;
                case R.id.address_default:
                    if (operate != null)
                        operate.setDefault(address.getAddress_id());
                    break;
                case R.id.btn_delete:
                    if (operate != null) {
                        // The same default_id used during binding guards deletion here. The
                        // default address gets a toast and is never passed to delete.
                        if (address.getAddress_id() == default_id) {
                            Toast.makeText(view.getContext(), "默认地址不能删除", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        operate.delete(address.getAddress_id(), position);
                    }
                    break;
                case R.id.ll_item:
                    // Tapping the whole row makes that address the default only when the list was
                    // opened from settlement. Otherwise the tap does nothing.
                    if(from_settlement)
                        if (operate != null) {
                            operate.setDefault(address.getAddress_id());
                    }
                    break;
            }
        }
    }

    /**
     * delete receives both the address id and the holder's bound position, and setDefault receives
     * only the id.
     */
    public interface AddressOperate {
        void setDefault(int address_id);

        void delete(int address_id, int index);

        void edit(Address address);
    }
}
