/*
 * Keeps a search history of at most 15 entries, newest first, shown as wrapping chips. onCreate
 * loads the list from the comma-joined preference value search. Searches and item taps change it
 * in memory, and onDestroy writes it back joined by commas, while clearing writes an empty value
 * at once. Every search or tap opens SearchResultActivity with the chosen term as searchName.
 */
package cc.ralvifen.zlin.facilecity.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.ralvifen.zlin.facilecity.main.R;
import cc.ralvifen.zlin.facilecity.main.adapter.SearchAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.umeng.analytics.MobclickAgent;
import com.yimi.ymhttp.utils.PreferenceUtil;
import com.yimi.ymhttp.utils.SCToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SearchActivity extends BaseActivity {

    @Bind(R.id.history_list)
    RecyclerView historyList;
    @Bind(R.id.search_edit)
    EditText searchEdit;
    /**
     * In-memory history shared with the adapter; every change is followed by notifyDataSetChanged
     * so the chips stay in step.
     */
    private List<String> searchList = new ArrayList<>();
    private SearchAdapter adapter;
    /**
     * Comma-joined form of the history, as read from and written to preferences.
     */
    private String searchs = "";


    /**
     * Cap on the history length. Only one new term is added at a time, so the list reaches at most
     * 16, and removing the last entry once restores the cap.
     */
    private final static int searchNum = 15;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search);
        ButterKnife.bind(this);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager();
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        // A flexbox row that wraps, so history entries flow across lines like tags.
        layoutManager.setAlignItems(AlignItems.STRETCH);
        searchs = PreferenceUtil.readStringValue(context, "search", "");
        // An empty stored value gives an empty list. Splitting an empty string on commas would
        // instead give one blank entry.
        if (!searchs.isEmpty()) {
            List<String> list = Arrays.asList(searchs.split(","));
            for (String str : list) {
                searchList.add(str);
            }
        }
        adapter = new SearchAdapter(searchList);
        historyList.setLayoutManager(layoutManager);
        historyList.setAdapter(adapter);
        historyList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                String searchName = (String) SearchActivity.this.adapter.getItem(position);
                // A tapped entry other than the first moves to the front: every equal entry is
                // removed, then it is reinserted at index 0, so the size never grows and no cap
                // check is needed. Tapping the first entry leaves the order unchanged.
                if (position > 0) {
                    Iterator<String> iterator = searchList.iterator();
                    while (iterator.hasNext()) {
                        String str = iterator.next();
                        if (TextUtils.equals(str, searchName)) {
                            iterator.remove();
                        }
                    }
                    searchList.add(0, searchName);
                    SearchActivity.this.adapter.notifyDataSetChanged();
                }
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                intent.putExtra("searchName", searchName);
                startActivity(intent);
            }
        });
    }


    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SearchActivity");
        MobclickAgent.onResume(this);
    }


    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchActivity");
        MobclickAgent.onPause(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        searchs = "";
        // Joins the entries as a,b,c by appending a comma after each and trimming the last one.
        // Entries that contain a comma are not saved, since they could not be read back whole. An
        // empty result gives an empty string, nothing is saved, and the stored value stays as it
        // was.
        for (String str : searchList) {
            if (!str.contains(",")) {
                searchs += str + ",";
            }
        }
        if (searchs.length() > 0) {
            searchs = searchs.substring(0, searchs.length() - 1);
            PreferenceUtil.saveStringValue(context, "search", searchs);
        }

    }

    @OnClick({R.id.back, R.id.search_btn, R.id.clear_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.clear_search:
                // Clears memory and preferences together, so nothing reappears on the next launch
                // even before onDestroy runs.
                searchList.clear();
                adapter.notifyDataSetChanged();
                PreferenceUtil.saveStringValue(context, "search", "");
                break;
            case R.id.search_btn:
                if (searchEdit.getText().toString().trim().isEmpty()) {
                    SCToastUtil.showToast(context, "请输入搜索信息");
                    return;
                }

                // The trimmed text is deduplicated against the history, so searching an existing
                // term moves it to the front instead of adding a copy. For example, history [a, b]
                // plus a search for b gives [b, a].
                Iterator<String> iterator = searchList.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    if (TextUtils.equals(str, searchEdit.getText().toString().trim())) {
                        iterator.remove();
                    }
                }
                searchList.add(0, searchEdit.getText().toString().trim());
                // With 15 entries and a new term, the size reaches 16 and the oldest entry, the
                // last one, is dropped.
                if (searchList.size() > searchNum) {
                    searchList.remove(searchList.size() - 1);
                }
                adapter.notifyDataSetChanged();
                searchEdit.setText("");
                Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                // Reads the term back from index 0 because the edit text has just been cleared.
                intent.putExtra("searchName", searchList.get(0));
                startActivity(intent);
                break;
        }
    }
}
