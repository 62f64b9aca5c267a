/*
 * Lists the user's shipping addresses and lets them set a default, edit, delete or add one. Each
 * action goes to a SettlementPresenter, which answers through showAddress, refreshList and delete.
 * Those callbacks change one shared ArrayList in place and then notify the adapter. A
 * RefrshAddressEvent on RxBus reloads the whole list. The fee, order and shipping-time callbacks
 * of ISettlementView have empty bodies.
 */
package com.jaldavan.daao.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaldavan.daao.R;
import com.jaldavan.daao.model.entities.Address;
import com.jaldavan.daao.model.entities.AddressResult;
import com.jaldavan.daao.model.entities.Checklist;
import com.jaldavan.daao.model.entities.Order;
import com.jaldavan.daao.model.entities.ShippingTimeResult;
import com.jaldavan.daao.rxbus.RxBus;
import com.jaldavan.daao.rxbus.events.RefrshAddressEvent;
import com.jaldavan.daao.ui.adapter.AddressAdapter;
import com.jaldavan.daao.ui.base.MVPBaseActivity;
import com.jaldavan.daao.ui.fragment.HeaderFragment;
import com.jaldavan.daao.ui.iview.ISettlementView;
import com.jaldavan.daao.ui.presenter.SettlementPresenter;
import com.jaldavan.daao.ui.views.MyDividerItemDecoration;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;

public class AddressActivity extends MVPBaseActivity<ISettlementView, SettlementPresenter>
        implements ISettlementView {
    @BindView(R.id.rv_address)
    RecyclerView rv_address;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    protected AddressAdapter addressAdapter;
    protected ArrayList<Address> list;
    /**
     * Default id as last confirmed by a load or by refreshList; the adapter uses it to mark the
     * default row.
     */
    protected int default_address_id;
    /**
     * Id the user last tapped as default, kept apart from default_address_id until refreshList
     * promotes it.
     */
    protected int click_default_id;
    /**
     * Read from the launching intent (false when absent) and passed to the adapter and to every
     * set-default request.
     */
    boolean from_settlement;

    @Override
    protected void init(Bundle savedInstanceState) {
        from_settlement=getIntent().getBooleanExtra("from_settlement",false);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_header, HeaderFragment.getInstance("管理收货地址")).commitAllowingStateLoss();
        list = new ArrayList<>();
        // showAddress and delete edit this same list in place and then notify the adapter, rather
        // than handing it a new list.
        addressAdapter = new AddressAdapter(list, mPresenter,from_settlement);
        rv_address.setHasFixedSize(true);
        rv_address.setLayoutManager(new LinearLayoutManager(context));
        MyDividerItemDecoration decoration = new MyDividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context,R.drawable.divider_address_bg));
        rv_address.addItemDecoration(decoration);
        rv_address.setAdapter(addressAdapter);
        addressAdapter.setOperate(new AddressAdapter.AddressOperate() {
            @Override
            public void setDefault(int id) {
                // Recorded before the request so that refreshList can mark this id as the default.
                click_default_id=id;
                mPresenter.set_default_address(id,AddressActivity.this,from_settlement);

            }

            @Override
            public void edit(Address address) {
                AddressEditActivity.Start(context,address);
            }

            @Override
            public void delete(final int address_id, final int position) {
                // Deletion waits for the user to confirm; address_id and position are captured
                // here and passed unchanged to the presenter.
                AlertDialog.Builder builder = new AlertDialog.Builder(AddressActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确认要删除此地址？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.user_address_delete(address_id,position);
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        // Loads once at start; the subscription below reloads on each RefrshAddressEvent.
        mPresenter.loadAddress();
        // Held in the presenter's disposables; because onError does nothing, an error ends the
        // stream and later events no longer reload.
        mPresenter.getDisposables().add(RxBus.getInstance().toObservable(RefrshAddressEvent.class)
                .subscribeWith(new DisposableObserver<RefrshAddressEvent>() {
                    @Override
                    public void onNext(RefrshAddressEvent refrshAddressEvent) {
                        mPresenter.loadAddress();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    @Override
    protected SettlementPresenter createPresenter() {
        return new SettlementPresenter(this);
    }

    @Override
    protected int setView() {
        return R.layout.activity_address;
    }

    @Override
    public void showAddress(AddressResult addressResult) {
        // Both ids take the loaded default, discarding any tapped id that refreshList has not yet
        // promoted.
        click_default_id = default_address_id = addressResult.getDefault_id();
        addressAdapter.setDefault_id(default_address_id);
        list.clear();
        list.addAll(addressResult.getAddress());
        addressAdapter.notifyDataSetChanged();
        // For example, a load with 0 addresses hides rv_address and shows the empty text.
        if (list.size() > 0) {
            rv_address.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
        } else {
            rv_address.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshList() {
        // Promotes the tapped id and redraws every row, since both the old and the new default
        // rows change look.
        default_address_id=click_default_id;
        addressAdapter.setDefault_id(default_address_id);
        addressAdapter.notifyDataSetChanged();
    }

    @Override
    public void delete(int position) {
        list.remove(position);
        // Removes the row at the index given with the delete request and animates only that row.
        addressAdapter.notifyItemRemoved(position);
        // The last one gone, the empty text shows as after an empty load.
        if (list.isEmpty()) {
            rv_address.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btn_add_address)
    public void onClick() {
        // Opens the edit screen with no address, which makes it an add form.
        AddressEditActivity.Start(AddressActivity.this);
    }

    @Override
    public void showFee(Checklist checklist) {

    }

    @Override
    public void order_added(Order order) {

    }

    @Override
    public void shippinttime(ShippingTimeResult shippingTimeResult) {

    }
}
