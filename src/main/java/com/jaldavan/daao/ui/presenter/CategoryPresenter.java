/*
 * Drives a two-column category picker from the local Realm category table. loadData wires a left
 * adapter for top-level categories and a right adapter for their descendants, then queries the top
 * level inside an Observable and fills the left list. When that first load finishes, or when a
 * left row is tapped, getRightMenu is called; it queries the chosen category's children and
 * grandchildren into one flat right list. A category id set through setSeleted beforehand is
 * resolved upward to a top-level ancestor in parent_cat_id, and both loads read it to choose the
 * highlighted and scrolled-to rows. Tapping a right row either reloads goods in a given
 * GoodsActivity or starts a new one.
 */
package com.jaldavan.daao.ui.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.orhanobut.logger.Logger;
import com.jaldavan.daao.model.entities.Category;
import com.jaldavan.daao.ui.activity.GoodsActivity;
import com.jaldavan.daao.ui.adapter.CategoryLeftAdapter;
import com.jaldavan.daao.ui.adapter.CategoryRightAdapter;
import com.jaldavan.daao.ui.base.BasePresenter;
import com.jaldavan.daao.ui.iview.ICategoryView;
import com.jaldavan.daao.util.SchedulersCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenter extends BasePresenter<ICategoryView> {

    protected CategoryLeftAdapter leftAdapter;
    protected CategoryRightAdapter rightAdapter;
    /**
     * The adapters hold these same list instances, so each result clears and refills them in place
     * and then notifies the adapter rather than swapping lists.
     */
    protected List<Category> leftList;
    protected List<Category> rightList;

    /**
     * Category to preselect, where 0 means none. It is read by the query inside loadData and by
     * every right-menu result, so it has to be set before loadData runs.
     */
    protected int cat_id = 0;
    /**
     * Top-level ancestor of cat_id, written inside loadData's query and compared in getRightMenu.
     * It is only recomputed when cat_id is above 0; otherwise it keeps its last value.
     */
    protected int parent_cat_id = 0;

    protected boolean setSelected;

    public CategoryPresenter(Activity activity, Fragment fragment) {
        super(activity, fragment);
    }

    /**
     * Stores the category to preselect; it takes effect on the next loadData, whose query reads
     * cat_id when it runs.
     */
    public void setSeleted(int cat_id, boolean setSelected) {
        this.cat_id = cat_id;
        this.setSelected = setSelected;
    }

    protected int t_leftSelected = -1;
    /**
     * Builds new lists and adapters on every call, so list references from an earlier call are
     * dropped. fromgoods chooses what a right-row tap does: true reuses the given activity and
     * false starts a new GoodsActivity, so activity is only touched when fromgoods is true.
     */
    public void loadData(boolean fromgoods, GoodsActivity activity){

        leftList = new ArrayList<Category>();
        leftAdapter = new CategoryLeftAdapter(leftList, getFragment());
        leftAdapter.setLinster(new CategoryLeftAdapter.OnItemClickLinster() {
            @Override
            public void onItemClick(int category_id) {
                getRightMenu(category_id);
            }
        });
        iview.getLeftMenu().setAdapter(leftAdapter);

        rightList = new ArrayList<Category>();
        rightAdapter = new CategoryRightAdapter(rightList, context);
        iview.getRightMenu().setAdapter(rightAdapter);
        rightAdapter.setLinster(new CategoryRightAdapter.OnItemClickLinster() {
            @Override
            public void onItemClick(int postion) {

                if(fromgoods) {
                    activity.loadStart(rightList.get(postion).getCat_id(), "");
                    activity.hideCategory(rightList.get(postion).getCat_name());
                }else {
                    GoodsActivity.start(context, rightList.get(postion).getCat_id(), rightList.get(postion).getCat_name(), "");
                }
            }
        });


        disposables.add(
                Observable.create(new ObservableOnSubscribe<List<Category>>(){
                    @Override
                    public void subscribe(ObservableEmitter<List<Category>> emitter) throws Exception {

                        // Each emission opens its own Realm instance and closes it after emitting;
                        // the rows passed on are unmanaged copies made in getCategory, so they
                        // stay usable after the close.
                        Realm realm = Realm.getDefaultInstance();
                        if(cat_id > 0){
                            // findFirst returns null when no row matches; a cat_id missing from
                            // the local table, or a missing parent row, preselects nothing.
                            Category category = realm.where(Category.class).equalTo("cat_id", cat_id).findFirst();
                            parent_cat_id = category == null ? 0 : category.getParent_id();
                            // At most two levels above cat_id are examined. Example: category 30
                            // under 12 under top-level 3 gives parent_cat_id 3; category 30 under
                            // top-level 12 gives 12; a top-level cat_id has parent 0, which leaves
                            // parent_cat_id 0, so no left row is preselected.
                            if(parent_cat_id > 0) {
                                //往上遍历菜单
                                Logger.d("parent_cat_id:" + parent_cat_id);
                                Category category_parent = realm.where(Category.class).equalTo("cat_id", parent_cat_id).findFirst();
                                if(category_parent == null){
                                    parent_cat_id = 0;
                                }else if(category_parent.getParent_id() == 0){
                                    parent_cat_id = category_parent.getCat_id();
                                }else{
                                    parent_cat_id = category_parent.getParent_id();
                                }
                            }
                        }

                        // Parent id 0 selects the top-level rows, without their children, for the
                        // left column.
                        List<Category> category_list = getCategory(realm, 0, false);
                        emitter.onNext(category_list);
                        emitter.onComplete();
                        realm.close();
                    }
                })
                        .compose(SchedulersCompat.<List<Category>>applyIoSchedulers())
                        .subscribeWith(new DisposableObserver<List<Category>>() {
                            @Override
                            public void onNext(List<Category> categoryList) {

                                leftList.clear();
                                leftList.addAll(categoryList);
                                // Passes the resolved ancestor so the left adapter can mark it;
                                // the loop below scrolls to the first row carrying that id.
                                leftAdapter.setSelect_id(parent_cat_id);
                                leftAdapter.notifyDataSetChanged();

                                if(parent_cat_id > 0){
                                    for (int i = 0; i < leftList.size(); i++) {
                                        if(leftList.get(i).getCat_id() == parent_cat_id){
                                            //滚动到指定条目
                                            iview.leftScrollToPosition(i);
                                            break;
                                        }
                                    }
                                }


                                // The right column opens on the resolved ancestor when there is
                                // one, otherwise on the first top-level row; an empty table leaves
                                // the right column empty.
                                if(leftList.size() > 0){
                                    getRightMenu(parent_cat_id > 0 ? parent_cat_id : leftList.get(0).getCat_id());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * Queries the direct children of parentid and each child's own children, then replaces the
     * right list with them. selected is fixed when the call is made, so cat_id is highlighted only
     * when the opened left row is the resolved ancestor. Example: with cat_id 30 and parent_cat_id
     * 3, getRightMenu(3) passes true and getRightMenu(5) passes false.
     */
    public void getRightMenu(int parentid) {


        final boolean selected = parentid == parent_cat_id;

        disposables.add(
                Observable.create(new ObservableOnSubscribe<List<Category>>(){
                    @Override
                    public void subscribe(ObservableEmitter<List<Category>> emitter) throws Exception {

                        Realm realm = Realm.getDefaultInstance();
                        List<Category> category_list = getCategory(realm, parentid, true);
                        emitter.onNext(category_list);
                        emitter.onComplete();
                        realm.close();
                    }
                })
                        .compose(SchedulersCompat.<List<Category>>applyIoSchedulers())
                        .subscribeWith(new DisposableObserver<List<Category>>() {
                            @Override
                            public void onNext(List<Category> categoryList) {


                                rightList.clear();
                                rightList.addAll(categoryList);
                                rightAdapter.setSelectedId(cat_id, parent_cat_id > 0 && selected);
                                rightAdapter.notifyDataSetChanged();


                                // Scrolls to the first row whose id is cat_id, even when it is not
                                // highlighted; if cat_id is absent from this list, nothing
                                // scrolls.
                                if(cat_id > 0){
                                    for (int i = 0; i < rightList.size(); i++) {
                                        if(rightList.get(i).getCat_id() == cat_id){
                                            //滚动到指定条目
                                            iview.rightScrollToPosition(i);
                                            break;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger.e(e.getMessage());
                            }

                            @Override
                            public void onComplete() {

                            }
                        })
        );
    }

    /**
     * Reads the rows with the given parent_id in sort_order and copies each one into a new
     * Category through its getters. With withChildren true, each row is followed by its own
     * children, fetched with withChildren false, so the recursion stops after one extra level. The
     * constructor flag is the inverse of withChildren. Example: parent 12 with children 20 (having
     * 21 and 22) and 25 gives 20 false, 21 true, 22 true, 25 false. No matching rows give an empty
     * list.
     */
    private List<Category> getCategory(Realm realm, int parentId, boolean withChildren) {
        List<Category> categories = new ArrayList<Category>();

        RealmResults<Category> rows = realm.where(Category.class).equalTo("parent_id", parentId).findAllSorted("sort_order");
        for (Category row : rows) {
            categories.add(
                    new Category(row.getCat_adimg_1(), row.getCat_adimg_2(), row.getCat_adurl_1(), row.getCat_adurl_2(),
                            row.getCat_desc(), row.getCat_id(), row.getCat_index_rightad(), row.getCat_name(),
                            row.getCat_nameimg(), row.getCategory_index(), row.getFilter_attr(), row.getGrade(),
                            row.getIs_show(), row.getKeywords(), row.getMeasure_unit(), row.getParent_id(),
                            row.getShow_in_index(), row.getShow_in_nav(), row.getSort_order(), row.getStyle(),
                            row.getTemplate_file(), row.getThumb(), row.getIcon_light(), row.getIcon_grey(),
                            !withChildren, row.getAgent()));
            if (withChildren) {
                categories.addAll(getCategory(realm, row.getCat_id(), false));
            }
        }
        return categories;
    }

    @Override
    public void load() {

    }

}
