/*
 * Shows a city picker whose list starts with up to ten hot cities and continues with all cities
 * grouped by pinyin initial, plus a letter bar that jumps to a group. onLoad reads cities from the
 * database; only when that is empty does getPersons parse the bundled XML, build the ordered list
 * and store it again on a background thread. writeToCitys then builds the letter-to-position index
 * and fills the adapter. The letter listener and the picked item share the floating overlay view,
 * which initOverlay adds to the window and which must be removed exactly once, either in itemClick
 * or in onDestroy.
 */
package cc.ralvifen.zlin.facilecity.main;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.ralvifen.zlin.facilecity.adapter.CityAdapter;
import cc.ralvifen.zlin.facilecity.base.SectActivity;
import cc.ralvifen.zlin.facilecity.bean.YcsCity;
import cc.ralvifen.zlin.facilecity.util.Consts;
import cc.ralvifen.zlin.facilecity.util.MyLetterListView;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.ViewInject;

import org.xmlpull.v1.XmlPullParser;

import zlin.tool.ThreadExecutorHelper;

/**
 * 地区选择
 * 
 */
public class MainDistrictActivity extends SectActivity {

	@ViewInject(id = R.id.district_lv_area, itemClick = "itemClick")
	ListView lv_area;
	@ViewInject(id = R.id.district_tv_curent)
	TextView tv_curent;

	private CityAdapter adapter;
	String onLoadCity = "";
	String cityName = "";
	YcsCity currentCity=null;

	// 城市的字母导航变量声明
	private MyLetterListView letterListView;
	/**
	 * Filled by writeToCitys and read by the letter listener, so a letter touched before onLoad
	 * has run finds no index.
	 */
	private HashMap<String, Integer> alphaIndexer;// 存放A-Z中有对应拼音城市的位置
	private TextView overlay;
	private OverlayThread overlayThread;
	private WindowManager windowManager;
	private Handler handler;
	/**
	 * Same length as the city list; only positions where a new initial starts hold an uppercase
	 * letter, and the rest stay null.
	 */
	private String sections[];

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 开启推送
		PushAgent.getInstance(this).onAppStart();
		PushManager.getInstance().initialize(this.getApplicationContext());

		setContentView(R.layout.district_layout);
		adapter = new CityAdapter(this, lv_area);
		letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
		letterListView
				.setOnTouchingLetterChangedListener(new LetterListViewListener());

		handler = new Handler();
		overlayThread = new OverlayThread();
		// 初始化BOX和WindowManager
		initOverlay();

	}

	/**
	 * 初始化悬浮Toast View
	 */
	private void initOverlay() {
		// The overlay is not focusable or touchable, so it shows the current letter without taking
		// touches away from the list beneath it.
		overlay = (TextView) LayoutInflater.from(this).inflate(
				R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		int width = ViewGroup.LayoutParams.WRAP_CONTENT;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, height,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	@Override
	protected void initialHeader(Button back, Button title, Button right,
			LinearLayout layout, TextView city, ImageView search, int searchType) {
		super.initialHeader(back, title, right, layout, city, search, searchType);

		title.setText("地区选择");
		// Remembered so itemClick can tell whether the picked city differs from the one in effect
		// when the screen opened.
		onLoadCity = getUser_2().getAreaZone();
		tv_curent.setText(onLoadCity);
	}

	@Override
	public void onLoad() {
		this.persons = dbFindAll(YcsCity.class);
		// The XML is parsed only on an empty table; if parsing throws, the exception is only
		// printed and the empty database list is still passed on below.
		if (persons.size() == 0) {
			InputStream in = null;
			try {
				in = getFromAssets("ycscity.xml");
				getPersons(in);
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		writeToCitys(persons);
	}

	public void writeToCitys(List<YcsCity> shopAreaBeans) {
		alphaIndexer = new HashMap<String, Integer>();

		sections = new String[shopAreaBeans.size()];
		String currentStr;
		String previewStr;
		// A section starts wherever an entry's initial differs from the previous entry's; for
		// example, initials a, a, b at positions 10, 11, 12 (with a different initial at 9) give
		// A→10 and B→12, with sections[10]="A" and sections[12]="B".
		for (int i = 10; i < shopAreaBeans.size(); i++) {
			// 当前汉语拼音首字母
			currentStr = shopAreaBeans.get(i).getForshort();
			// 上一个汉语拼音首字母，如果不存在为空
			previewStr = (i - 1) >= 0 ? shopAreaBeans.get(i - 1).getForshort()
					: " ";
			if (!previewStr.equals(currentStr)) {
				String name = shopAreaBeans.get(i).getForshort().toUpperCase();
				alphaIndexer.put(name, i);
				sections[i] = name;
			}
		}

		adapter.setDatas(shopAreaBeans);
	}

	public void itemClick(AdapterView<?> parent, View v, int pos, long id) {
		YcsCity ycsCity = (YcsCity) adapter.getDatas().get(pos);

		// The area is set before the comparison, so the check below compares the newly picked name
		// with onLoadCity; choosing the same city changes nothing else and sets no result.
		getUser_2().setAreaZone(ycsCity.getShortCityName());
		if (!(getUser_2().getAreaZone().equals(onLoadCity))) {
			tv_curent.setText(ycsCity.getShortCityName());
			// 设置地区
			getUser_2().setAreaZone(ycsCity.getShortCityName());
			
			getUser_2().setCityId(ycsCity.getId());
			getUser_2().setCityName(ycsCity.getShortCityName());
			
			setPlace(ycsCity.getShortCityName(), ycsCity.getId());
			setResult(Consts.for_result_switch_city_success);
		}
		// The overlay is removed here before finishing, and onDestroy checks getParent() so it is
		// not removed a second time.
		windowManager.removeView(overlay);
		finish();
	}

	/**
	 * 打开assets中的文件
	 */
	public InputStream getFromAssets(String fileName) {
		InputStream inputReader = null;
		try {
			// Returns null if the asset cannot be opened, and the error is only printed.
			inputReader = getResources().getAssets().open(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputReader;
	}

	List<YcsCity> persons = null;

	public List<YcsCity> getPersons(InputStream inputStream) throws Throwable {
		Map<String, List<YcsCity>> cityMap = new HashMap<String, List<YcsCity>>();
		// This local array shadows the field and sets the group order: "#" first, then A to Z.
		String[] sections = new String[] { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

		for (int i = 0, len = sections.length; i < len; i++)
			cityMap.put(sections[i], new ArrayList<YcsCity>());

		List<YcsCity> cities = new ArrayList<YcsCity>();
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(inputStream, "UTF-8");// 为Pull解释器设置要解析的XML数据
		int event = pullParser.getEventType();
		
		// Each RECORD start tag creates a fresh city, and the following child tags fill its fields
		// through nextText().
		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_TAG:
				String RECORD = pullParser.getName();
				if ("RECORD".equals(RECORD))
					currentCity = new YcsCity();

				if ("id".equals(RECORD))
					currentCity.setId(pullParser.nextText());

				if ("cityName".equals(RECORD))
					currentCity.setCityName(pullParser.nextText());

				if ("shortCityName".equals(RECORD))
					currentCity.setShortCityName(pullParser.nextText());

				if ("allspell".equals(RECORD))
					currentCity.setAllspell(pullParser.nextText());

				if ("forshort".equals(RECORD))
					currentCity.setForshort(pullParser.nextText());

				if ("isHot".equals(RECORD))
					currentCity.setIsHot(pullParser.nextText());

				break;

			case XmlPullParser.END_TAG:
				if ("RECORD".equals(pullParser.getName())) {
					// The key is the uppercased initial, so a city whose initial is not "#" or A–Z
					// is left out of the letter groups.
					List<YcsCity> list = cityMap.get(currentCity.getForshort().toUpperCase());
					if (list != null)
						cityMap.get(currentCity.getForshort().toUpperCase()).add(currentCity);
					
					// A hot city is added here and also to its letter group, so it appears twice,
					// with the hot cities first in XML order.
					if ("北京".equals(currentCity.getShortCityName()))
						cities.add(currentCity);
					else if ("上海".equals(currentCity.getShortCityName()))
						cities.add(currentCity);
					else if ("广州".equals(currentCity.getShortCityName()))
						cities.add(currentCity);
					else if ("深圳".equals(currentCity.getShortCityName()))
						cities.add(currentCity);
					else if ("南京".equals(currentCity.getShortCityName()))
						cities.add(currentCity);
					else if ("杭州".equals(currentCity.getShortCityName()))
						cities.add(currentCity);
					else if ("天津".equals(currentCity.getShortCityName()))
						cities.add(currentCity);
					else if ("武汉".equals(currentCity.getShortCityName()))
						cities.add(currentCity);
					else if ("重庆".equals(currentCity.getShortCityName()))
						cities.add(currentCity);
					else if ("成都".equals(currentCity.getShortCityName()))
						cities.add(currentCity);
				}
				break;
			}
			event = pullParser.next();
		}
		
		// The field now refers to the hot-city list, and the letter groups are appended to that
		// same list.
		persons = cities;

		for (int i = 0, len = sections.length; i < len; i++) {
			if (cityMap.get(sections[i]).size() > 0) {
				for (YcsCity city : cityMap.get(sections[i]))
					persons.add(city);
			}
		}
		
		// The table is cleared and then refilled off the UI thread, so the next onLoad finds rows
		// and skips the XML.
		ThreadExecutorHelper.getInstance().execute(new Runnable(){public void run() {
			dbDeleteAll(YcsCity.class);
			dbSaveAll(persons);
		}});

		return persons;
	}

	private class LetterListViewListener implements
			MyLetterListView.OnTouchingLetterChangedListener {

		public void onTouchingLetterChanged(final String s) {
			// Letters with no section in the list are ignored.
			if (alphaIndexer.get(s) != null) {
				int position = alphaIndexer.get(s);
				lv_area.setSelection(position);
				overlay.setText(sections[position]);
				overlay.setVisibility(View.VISIBLE);
				// Cancelling the pending hide before reposting restarts the 1.5 s timer on every
				// letter change, so the overlay only hides once touching stops.
				handler.removeCallbacks(overlayThread);
				// 延迟1.5秒后执行，让overlay为不可见
				handler.postDelayed(overlayThread, 1500);
			}
		}

	}

	// 设置overlay不可见
	private class OverlayThread implements Runnable {

		public void run() {
			overlay.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(overlayThread);
		if (overlay.getParent() != null)
			windowManager.removeView(overlay);
		super.onDestroy();
	}
}
