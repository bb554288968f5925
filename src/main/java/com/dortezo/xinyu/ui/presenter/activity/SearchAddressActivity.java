/*
 * Lets the user search for places in a given city by typing, and returns the chosen place to the
 * caller. The city arrives as the cityStr intent extra. Each text edit runs a city-limited place
 * search; its results arrive in onGetPoiResult and fill the list. Tapping a result that has a
 * location puts it in the launching intent under data, sets RESULT_OK and finishes. The PoiSearch
 * is created in initData and released in onDestroy.
 */
package com.dortezo.xinyu.ui.presenter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dortezo.xinyu.R;
import com.dortezo.xinyu.ui.adapter.PoiItemAdapter;
import com.dortezo.xinyu.util.Utils;
import com.dalsato.mvp.presenter.BaseApplication;
import com.dalsato.mvp.util.ToastUtils;

import java.util.List;

public class SearchAddressActivity extends AppCompatActivity  implements OnGetPoiSearchResultListener, PoiItemAdapter.MyOnItemClickListener {
    /**
     * Created in initData and destroyed in onDestroy; it reports back to this activity through the
     * result listener.
     */
    private PoiSearch mPoiSearch = null;
    private String cityStr;
    private ImageView iv_back;
    private EditText address_content;
    private RecyclerView recy_address;
    /**
     * Built on the first usable result and reused afterwards through updateData.
     */
    private PoiItemAdapter mPoiItemAdaper;
    private final MyTextWatcher mMyTextWatcher = new MyTextWatcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the status bar colour is set before the layout is
        // inflated.
        Utils.setStatusBarColor(this, R.color.white, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        BaseApplication.getApplication().getAppManager().addActivity(this);
        initView();
        initData();
    }

    private void initView() {
        iv_back =  findViewById(R.id.iv_back);
        address_content =  findViewById(R.id.address_content);
        recy_address =  findViewById(R.id.recy_address);
    }

    private void initData() {
        recy_address.setLayoutManager(new LinearLayoutManager(this));
        // When this extra is missing, searchPoiInCity never sends a request, whatever is typed.
        cityStr = getIntent().getStringExtra("cityStr");
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        address_content.addTextChangedListener(mMyTextWatcher);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onItemClick(int position, final PoiInfo poiInfo) {
        // Entries without a location are ignored, so the caller always receives a place with
        // coordinates.
        if (poiInfo != null && poiInfo.getLocation() != null) {
            selectItemEvent(poiInfo);
        }
    }

    private void selectItemEvent(final PoiInfo poiInfo) {
        hideKeyBoard(SearchAddressActivity.this);
        // Reuses the launching intent, so its extras, such as cityStr, go back to the caller along
        // with data.
        Intent intent = getIntent();
        intent.putExtra("data", poiInfo);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void searchPoiInCity() {
        String keyword = address_content.getText().toString();
        // No request is sent when the city or the keyword is empty; otherwise each change to the
        // text starts a new search.
        if (!TextUtils.isEmpty(cityStr)&&!TextUtils.isEmpty(keyword)) {
            mPoiSearch.searchInCity(new PoiCitySearchOption()
                    .city(cityStr)
                    .keyword(keyword)
                    .cityLimit(true)
                    .scope(1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
    }

    /**
     * 隐藏键盘
     * @param context
     */
    public static void hideKeyBoard(Activity context) {
        if (context == null) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and then nothing is
        // hidden.
        View v = context.getWindow().peekDecorView();
        if ((v != null)) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null or not-found result only shows a toast and leaves the previous list as it was.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtils.showToast(this, "未找到结果");
            return;
        }
        List<PoiInfo> poiInfos = poiResult.getAllPoi();
        // Any other result with a null list is ignored; a non-null list is shown, even an empty
        // one.
        if (poiInfos == null) return;
        recy_address.setVisibility(View.VISIBLE);
        if (mPoiItemAdaper == null) {
            mPoiItemAdaper = new PoiItemAdapter(poiInfos);
            mPoiItemAdaper.setHasSelectVisible(true);
            recy_address.setAdapter(mPoiItemAdaper);
            mPoiItemAdaper.setOnItemClickListener(this);
        } else {
            mPoiItemAdaper.setHasSelectVisible(true);
            mPoiItemAdaper.updateData(poiInfos);
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Clearing the field hides the list; afterTextChanged still runs but sends no
               // search for the empty keyword.
               if (s.length() <=0){
                   recy_address.setVisibility(View.INVISIBLE);
               }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, deletions included, so each change starts a fresh search.
            searchPoiInCity();
        }

    }
}
