/*
 * Lets the user pick a map location and hands a geocoded longitude and latitude back through the
 * registered ResultCallback. initData wires the screen in order: initViews creates baiduMap,
 * initLocation uses it to set up the location layer and start the LocationClient, and initSearch
 * creates the PoiSearch and GeoCoder. The first location fix centres the map and geocodes the
 * detected city. geoLatitude and geoLongitude hold the point the right header button saves,
 * truncated to 10 decimals, before a delayed Rx chain runs through closeAfterDelay.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.selsatec.evafrontend.EApplication;
import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.DataRowBean;
import com.selsatec.evafrontend.manager.ServiceRegistry;
import com.selsatec.evafrontend.service.CitySelectListener;
import com.selsatec.evafrontend.service.ResultCallback;
import com.selsatec.evafrontend.service.impl.DialogServiceImpl;
import com.selsatec.evafrontend.ui.BaseActivity;
import com.selsatec.evafrontend.util.LogUtils;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import taiang.libdialog.dialog.LoadProgressDialog;

/**
 * 地理位置获取
 */
public class LatLngLocationActivity extends BaseActivity implements View.OnClickListener,
        OnGetGeoCoderResultListener, CitySelectListener {

    private LoadProgressDialog progressDialog = null;

    private MapView mapView = null;
    BaiduMap baiduMap = null;
    /**
     * The first LocationReceiver callback sets this to false, so only that fix moves the map and
     * fills the city.
     */
    private boolean firstLocate = true;//第一次定位
    /**
     * latitude and longitude hold the last device fix from LocationReceiver and are used by the
     * locate button. They stay 0.0, 0.0 until a fix arrives.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * -181 lies outside both the valid latitude and the valid longitude range. It marks that no
     * geocoded point exists yet, and onClick checks for it before saving.
     */
    double geoLatitude = -181;
    double geoLongitude = -181;


    private LocationClient locationClient = null;
    private LocationReceiver locationReceiver = null;
    LatLng lastLatLng = null;
    TextView titleView = null;
    private int retryCount = 0;

    private Polyline routePolyline = null;
    ImageView locateButton = null;
    private LinearLayout mapContainer = null;
    TextView cityText = null;
    private PoiSearch poiSearch = null;
    EditText searchEdit = null;
    private GeoCoder geoCoder = null;
    /**
     * Set to true on server, network or criteria location errors and never reset to false in this
     * class.
     */
    boolean offlineLocation=false;

    /**
     * The search box and the city text each get their own LocationSearchWatcher instance.
     */
    private TextWatcher addressWatcher = new LocationSearchWatcher(this);
    private TextWatcher cityWatcher = new LocationSearchWatcher(this);
    private OnGetPoiSearchResultListener poiListener = new PoiSearchListener(this);
    private OnGetGeoCoderResultListener geoListener = new GeoCodeSearchListener(this);

    /**
     * 页面初始化*/
    private void initViews() {
        Context context = EApplication.getInstance().getApplicationContext();

       //返回标记
        RelativeLayout rlLeft = (RelativeLayout) findViewById(R.id.rl_left);
        RelativeLayout rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        rlLeft.setVisibility(View.VISIBLE);
        rlLeft.setOnClickListener(this);
        rlRight.setVisibility(View.VISIBLE);
        rlRight.setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) context.getResources().getDimension(taiang.libdialog.R.dimen.x12);
        layoutParams.setMargins(margin, 0, 0, 0);
        ImageView leftImageView = (ImageView) findViewById(R.id.iv_img_header_left);
        leftImageView.setImageResource(R.drawable.ic_arrow_back_white);
        leftImageView.setLayoutParams(layoutParams);
        // The back arrow gets an image and a left margin but is hidden; rl_left still receives the
        // back click.
        leftImageView.setVisibility(View.GONE);

        //标题
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(context.getString(R.string.title_activity_bdmap_select));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTitle.setTextColor(context.getResources().getColor(taiang.libdialog.R.color.color_ffffff));

        //描述
        TextView tvDesp = (TextView) findViewById(R.id.tv_desp);
        tvDesp.setText("地图定位");
        tvDesp.setTextColor(context.getResources().getColor(taiang.libdialog.R.color.color_ffffff));

        //提示
        progressDialog = new LoadProgressDialog(this, 3, false, false);
        showProgress();
        dismissProgress();

        //地图
        mapView = (MapView) findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        //设置地图缩放比例
        MapStatusUpdate mapStatusUpdate2 = MapStatusUpdateFactory.zoomTo(11f);
        // Initial zoom 11; the first location fix later animates to zoom 16.5.
        baiduMap.setMapStatus(mapStatusUpdate2);
        //地图容器
        mapContainer = (LinearLayout) findViewById(R.id.ll_map_container);
        //详细地址文本
        titleView = (TextView) findViewById(R.id.tv_location_title);
        //地图定位图标
        locateButton = (ImageView) findViewById(R.id.iv_locate);


        locateButton.setOnClickListener(this);
        //城市文本
        cityText = (TextView) findViewById(R.id.cet_city);
        //搜索输入框
        searchEdit = (EditText) findViewById(R.id.et_address_search);


        cityText.setOnClickListener(this);
        cityText.addTextChangedListener(cityWatcher);
        searchEdit.addTextChangedListener(addressWatcher);

        searchEdit.setOnFocusChangeListener(new LatLngFocusChangeListener(this, context));


        hideKeyboard(context, searchEdit);
    }

    private void showProgress() {
        // Does not show the dialog while the activity is finishing, and does nothing when no
        // dialog was created.
        if (isFinishing())
            return;
        if (null != progressDialog)
            progressDialog.show();
    }

    @Override
    public void onClick(View v) {
        Context context = getApplicationContext();
        switch (v.getId()) {
            case R.id.rl_left: {
                hideKeyboard(context, searchEdit);
                finish();
                break;
            }
            case R.id.rl_right: {


                // Without a geocoded point nothing is reported, and closeAfterDelay runs with 400
                // ms.
                if (geoLatitude == -181 || geoLongitude == -181) {
                    closeAfterDelay(200 * 2);
                    return;
                }
                ResultCallback resultService = ServiceRegistry.getResultCallback();
                if (resultService != null) {
                    // BigDecimal(double) keeps the exact binary value and ROUND_DOWN truncates
                    // toward zero. For example, 116.40739812345678 becomes 116.4073981234.
                    BigDecimal bigDecimal1 = new BigDecimal(geoLongitude);
                    BigDecimal bigDecimal2 = new BigDecimal(geoLatitude);
                    double longitude = bigDecimal1.setScale(10, BigDecimal.ROUND_DOWN).doubleValue();
                    double latitude = bigDecimal2.setScale(10, BigDecimal.ROUND_DOWN).doubleValue();
                    // DataRowBean takes longitude first, then latitude.
                    DataRowBean dataRow = new DataRowBean(longitude, latitude);
                    resultService.onResult(1, 1, dataRow);
                }
                // The success dialog appears even when no ResultCallback is registered, and
                // closeAfterDelay then runs with 1000 ms.
                showMessageDialog(context, "经纬度", "保存数据成功!");
                closeAfterDelay(200 * 5);
                break;
            }
            case R.id.iv_locate: {
                // Centres the map on the last device fix, which is 0.0, 0.0 before any fix
                // arrives.
                MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
                if (baiduMap != null)
                    baiduMap.animateMapStatus(mapStatusUpdate1);
                break;
            }
            case R.id.cet_city: {
                //选择城市
                DialogServiceImpl dialogService = new DialogServiceImpl();
                // This activity is passed as the CitySelectListener, whose onCitySelected handles
                // the chosen area.
                dialogService.showOntechAreaDialog(LatLngLocationActivity.this, true, true,
                        "", "", "", this);
                break;
            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消提醒框
       dismissProgress();
        // The search objects are destroyed first. mapView.onDestroy then runs before the view is
        // removed from its container, and each step is skipped when its object is null.
        if (poiSearch != null)
            poiSearch.destroy();
        if (geoCoder != null)
            geoCoder.destroy();
        if (mapView != null)
            mapView.onDestroy();
        if (mapContainer != null && mapView != null)
            mapContainer.removeView(mapView);


    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        if (geoCodeResult == null)
            return;

        // Replaces the -181 markers so the save button can report this point.
        geoLongitude = geoCodeResult.getLocation().longitude;
        geoLatitude = geoCodeResult.getLocation().latitude;
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards pause and resume to the MapView, as the map SDK requires.
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null)
            mapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The location layer and the client run only while the screen is visible. The client is
        // started only if it is not already running, because initLocation also starts it.
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(true);
        }
        if (locationClient != null) {
            if (!locationClient.isStarted()) {
                locationClient.start();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops location updates while the screen is not visible; onStart restarts them.
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (locationClient != null)
            locationClient.stop();
    }

    /**
     * 隐藏提示框*/
    final void dismissProgress() {
        // Does nothing when no dialog was created.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    private void initLocation() {
        Context context = getApplicationContext().getApplicationContext();
        locationClient = new LocationClient(this);
        // The receiver is registered before setLocOption and start, so the first fix reaches it.
        locationReceiver = new LocationReceiver();

        //自定义设置图标
        MyLocationConfiguration.LocationMode locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(taiang.libdialog.R.drawable.transpant_image);

        // NORMAL mode with a custom icon; the true argument enables direction display.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(locationMode, true, bitmapDescriptor));
        //注册监听
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        // "bd09ll" requests Baidu BD-09 latitude and longitude, the coordinate system the map
        // itself uses, so fixes can be drawn without conversion.
        option.setCoorType("bd09ll");
        //设置需要地址信息

        option.setIsNeedAddress(true);
        //设置使用gps
        option.setOpenGps(true);
        //设置扫描间隔，单位毫秒
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();
        // Map status changes are handled by LatLngMapStatusListener, which gets the application
        // context.
        baiduMap.setOnMapStatusChangeListener(new LatLngMapStatusListener(this, context));
    }


    /**
     * 初始化搜索*/
    private void initSearch() {
        // 初始化搜索模块，注册搜索事件监听
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        geoCoder = GeoCoder.newInstance();
        // The GeoCoder reports its results to geoListener, not to this activity's own
        // onGetGeoCodeResult.
        geoCoder.setOnGetGeoCodeResultListener(geoListener);
    }


    @Override
    protected void initData() {
        //页面初始化
        initViews();
        //地理位置解析
        initLocation();
        // 搜索初始化
        initSearch();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bdmap;
    }


    private void showMessageDialog(Context context, String title, String message) {
        // An empty title falls back to the warm-prompt string; the dialog has a single OK button.
        DialogServiceImpl dialogService = new DialogServiceImpl();
        dialogService.showScrollDialog(LatLngLocationActivity.this, true, false, true, false,
                TextUtils.isEmpty(title) ? context.getString(R.string.message_warm_prompt) : title,
                context.getString(R.string.action_ok), "",
                message,
                false);
    }

    /**
     * 地图移动到某一点
     */
    public void moveMapTo(double lat, double lon, float zoom) {
        MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lon), zoom);
        // Returns without moving when the map is not available.
        if (baiduMap == null)
            return;
        baiduMap.setMapStatus(mapStatusUpdate1);
    }

    /**
     * 根据城市名字定位*/
    void geocodeCity(String city) {
        // 百度地址解析器
        if (geoCoder == null) {
            // Creates the GeoCoder with the same listener if a geocode is requested while none
            // exists yet.
            geoCoder = GeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(geoListener);
        }
        // 城市
        GeoCodeOption arg0 = new GeoCodeOption();
        // The city name serves as both city and address, so the request looks up the position of
        // the city itself.
        arg0.city(city);

        // 目的地址
        arg0.address(city);
        // 发起地理编码请求(地址信息->经纬度)
        geoCoder.geocode(arg0);
    }

    /**
     * 地理位置接收器
     */

    private class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            // Builds the my-location marker data from the fix's accuracy radius and position, with
            // the direction fixed at 100.
            MyLocationData locationData = new MyLocationData.Builder()
                    //定位精度圈大小
                    .accuracy(bdLocation.getRadius())
                    //设置返回方向
                    .direction(100)
                    //设置纬度
                    .latitude(bdLocation.getLatitude())
                    //设置经度
                    .longitude(bdLocation.getLongitude()).build();
            //设置定位的信息
            baiduMap.setMyLocationData(locationData);
            LogUtils.logError(LogUtils.getCallerInfo(), "-----纬度-------->" + bdLocation.getLatitude() + "---经-->"
                    + bdLocation.getLongitude()+"---->BDLocation.TypeServerError=167");
            //记录经度与纬度
            latitude = bdLocation.getLatitude();
            longitude = bdLocation.getLongitude();
            String city = bdLocation.getCity();
            int locType=bdLocation.getLocType();

            LogUtils.logInfo(LogUtils.getCallerInfo(), "--第一次定位-->city=" + city +
                    "-->mLat=" + latitude + "-->mLon=" + longitude+"-->locType="+locType);

            // GPS, network and offline fixes, and any type not listed here, leave offlineLocation
            // unchanged.
            if(bdLocation.getLocType() == BDLocation.TypeGpsLocation||
                    bdLocation.getLocType() == BDLocation.TypeNetWorkLocation||
                    bdLocation.getLocType() == BDLocation.TypeOffLineLocation){
                //定位成功，不做处理
            }else if(bdLocation.getLocType()==BDLocation.TypeServerError){
                //如果无法识别地理位置
                offlineLocation = true;
            }else if(bdLocation.getLocType()==BDLocation.TypeNetWorkException){
                offlineLocation = true;
            }else if(bdLocation.getLocType()==BDLocation.TypeCriteriaException){
                offlineLocation = true;
            }

            // Only the first fix centres the map, at zoom 16.5, and sets the city.
            if (firstLocate) {
                firstLocate = false;
                MapStatus mapStatus = new MapStatus.Builder()
                        .target(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()))
                        .zoom(16.5f)
                        .build();

                //更新定位
                baiduMap = mapView.getMap();
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));


                if(!TextUtils.isEmpty(city)){
                    //城市赋值
                    cityText.setText(city);
                    // Setting cityText also fires cityWatcher, and geocodeCity then starts the
                    // lookup of the city's position.
                    geocodeCity(city);

                }else
                {
                    // Without a detected city, a fixed fallback text is shown and no geocode
                    // starts here, so geoLatitude stays -181 unless another geocode sets it.
                    city = "北京市北京大学";
                    cityText.setText(city);
                }

            }
        }
    }

    @Override
    public void onCitySelected(Context context, String msg) {
        LogUtils.logInfo(LogUtils.getCallerInfo(), "--->msg=" + msg);
        if (TextUtils.isEmpty(msg)) {
            showMessageDialog(context, "", "获取城市信息失败!请重新选择!");
            return;
        }

        if (!msg.contains(",")) {
            showMessageDialog(context, "", "获取城市信息失败!请重新选择!");
            return;
        }
        // The choice must contain a comma, and the second field is used: "a,b,c" shows "b". "a,"
        // splits to ["a"], because String.split drops trailing empty fields, so the length check
        // rejects it.
        String[] splits = msg.split("\\,");

        int length = splits == null ? 0 : splits.length;

        if (length < 2) {
            showMessageDialog(context, "", "获取城市信息失败!请重新选择!");
            return;
        }
        String mBisChecked = splits[1];
        if (TextUtils.isEmpty(mBisChecked)) {
            showMessageDialog(context, "", "获取城市信息失败!请重新选择!");
            return;
        }
        // Setting the text also fires cityWatcher.
        if (cityText != null)
            cityText.setText(mBisChecked);
    }

    private void closeAfterDelay(long delay){
        // Shows the progress dialog, then runs the DelayRequestSubscriber source on an io thread.
        // Errors become values through LocationErrorMapper, and the emission is held back by delay
        // ms before DelayFinishSubscriber receives it on the main thread.
        showProgress();
        Observable.create(new DelayRequestSubscriber(this,delay))
                .onErrorReturn(new LocationErrorMapper(this))
                .delay(delay, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DelayFinishSubscriber(this));
    }
}
