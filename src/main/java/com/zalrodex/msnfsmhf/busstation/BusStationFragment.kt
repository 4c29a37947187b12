/*
 * Shows a bus station home screen: a list of nearby stations found by keyword search in the
 * current city, a weather header, and entry points to settings, city choice, search and favorites.
 * initViews wires clicks once and registers with EventBus; loadWeather is the common refresh path,
 * starting an asynchronous station search whose results arrive in onBusStationSearched and a view
 * model weather request whose results arrive in handleWeatherResult. A refresh tap first checks
 * network, GPS and location permissions, then runs a one-shot location that saves the fix and
 * calls loadWeather again. A single loadingDialog is shared by the location, search and weather
 * steps, and each step dismisses it when it finishes.
 */
package com.zalrodex.msnfsmhf.busstation

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.services.busline.BusStationQuery
import com.amap.api.services.busline.BusStationResult
import com.amap.api.services.busline.BusStationSearch
import com.amap.api.services.core.AMapException
import com.busdata.model.LocationEvent
import com.busdata.model.weather.MojiData
import com.busdata.model.weather.WeatherResponse
import com.fh.bus.arrive.R
import com.galrovio.ui.base.BaseMvpFragment
import com.galrovio.ui.busstation.adapter.BusStationAdapter
import com.galrovio.ui.busstation.dialog.LocationSettingsDialog
import com.galrovio.ui.mine.SettingsActivity
import com.buslogic.viewmodel.BusStationViewModel

import java.util.Observable
import java.util.Observer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

import common.bus.core.data.bean.BusEvent
import common.bus.core.data.bean.BusLineBean
import common.bus.core.data.bean.BusStationBean
import common.bus.core.data.manager.CityManager
import common.bus.core.data.manager.FavoriteManager
import common.bus.core.data.manager.LocationHelper
import common.bus.core.data.manager.WeatherIcons
import common.bus.core.web.WebHelper
import common.dialog.loading.LoadingDialog
import common.feature.support.AppDialogHelper
import common.util.helper.AppInfo
import common.util.helper.ContentLoader
import common.util.helper.LocationCache
import common.util.helper.NetworkUtil
import common.util.helper.SpUtil
import common.util.helper.ToastHelper
import common.util.helper.ViewClickHelper

/**
 * 公交站Fragment
 */
class BusStationFragment : BaseMvpFragment<BusStationViewModel>(), 
    DialogInterface.OnDismissListener, 
    BusStationSearch.OnBusStationSearchListener {

    /**
     * Guards initViews so that clicks are wired and EventBus registration happens only once, even
     * if initPage runs again; EventBus throws if the same subscriber registers twice.
     */
    private var initialized = false
    /**
     * Only the most recently created loading dialog is kept here; any earlier one is dismissed
     * before a new one is assigned.
     */
    private var loadingDialog: LoadingDialog? = null
    private val busStationAdapter = BusStationAdapter()
    /**
     * The same list instance is cleared and refilled on each search and handed to the adapter as
     * its data.
     */
    private val stationList = ArrayList<BusStationBean>()
    /**
     * Keyword sent to BusStationQuery, so the search returns stations matching this text in the
     * current city.
     */
    private var searchKeyword = "公交"
    /**
     * Holds the latest moji weather payload; it is set only after a non-null mojiData arrives.
     */
    private var weatherData: MojiData? = null

    // 布局资源 id
    override fun getLayoutId(): Int = R.layout.fragment_bus_station

    /**
     * Obtains the view model through Koin's getViewModel extension.
     */
    override fun createViewModel(): BusStationViewModel {
        return getViewModel<BusStationViewModel>()
    }

    override fun initPage() {
        initViews()
    }

    /**
     * Weather and station data are loaded here only when the network is up; offline, nothing is
     * requested.
     */
    override fun loadWeatherPlaceholder() {
        if (NetworkUtil.isConnected()) {
            loadWeather()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        if (initialized) return
        initialized = true
        // Marks the first-run flag that onResume reads to show the in-activity dialog a single
        // time.
        SpUtil.put("isFirst1", true)
        ContentLoader.load(requireActivity(), findView<LinearLayoutCompat>(R.id.vktvfq_vyuf_bvqgznq))

        EventBus.getDefault().register(this)
        findView<AppCompatTextView>(R.id.zcdlyps_vght).text = AppInfo.getAppName()
        
        findView<RecyclerView>(R.id.spil_fehpgh).layoutManager = LinearLayoutManager(requireContext())
        findView<RecyclerView>(R.id.spil_fehpgh).adapter = busStationAdapter

        busStationAdapter.apply {
            // Tapping a station opens LineActivity with request code 1001, so on return
            // onActivityResult searches for stations again.
            setOnItemClickListener { bean ->
                AppDialogHelper.beforeNavigate(requireActivity()) {
                    val intent = Intent(requireActivity(), LineActivity::class.java)
                    intent.putExtra("busLineId", bean.busLineId)
                    intent.putExtra("cityCode", bean.cityCode)
                    startActivityForResult(intent, 1001)
                }
            }

            setOnFavoriteClickListener { bean, type ->
                AppDialogHelper.beforeAction(requireActivity()) {
                    // Type 1 removes the bean from favorites and any other type adds it; either
                    // branch redraws the whole list so the favorite state updates.
                    if (type == 1) {
                        FavoriteManager.remove(bean)
                        ToastHelper.showInfo("已取消收藏")
                        notifyDataSetChanged()
                    } else {
                        FavoriteManager.add(bean)
                        ToastHelper.showInfo("已收藏")
                        notifyDataSetChanged()
                    }
                }
            }
        }

        // 备案信息
        findView<TextView>(R.id.etdfcf_ltulbf).paint.flags = Paint.UNDERLINE_TEXT_FLAG
        ViewClickHelper.setOnClick(findView<TextView>(R.id.etdfcf_ltulbf), object : ViewClickHelper.OnClick {
            override fun onClick() {
                AppDialogHelper.beforeNavigate(requireActivity()) {
                    WebHelper.open(requireContext(), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案", 1)
                }
            }
        })

        ViewClickHelper.setOnClick(findView<AppCompatImageView>(R.id.lbhbs_yejuq_gqxpgwg), object : ViewClickHelper.OnClick {
            override fun onClick() {
                AppDialogHelper.beforeNavigate(requireActivity()) {
                    val intent = Intent(requireActivity(), SettingsActivity::class.java)
                    startActivity(intent)
                }
            }
        })

        // City choice also uses request code 1001, so coming back from it re-runs the station
        // search for the city code now in CityManager.
        ViewClickHelper.setOnClick(findView<AppCompatImageView>(R.id.ocmm_gdljzgp), object : ViewClickHelper.OnClick {
            override fun onClick() {
                AppDialogHelper.beforeNavigate(requireActivity()) {
                    val intent = Intent(requireActivity(), CityActivity::class.java)
                    startActivityForResult(intent, 1001)
                }
            }
        })

        ViewClickHelper.setOnClick(findView<AppCompatImageView>(R.id.odcn_mjkw), object : ViewClickHelper.OnClick {
            override fun onClick() {
                AppDialogHelper.beforeAction(requireActivity()) {
                    val intent = Intent(requireActivity(), SearchActivity::class.java)
                    intent.putExtra("cityCode", CityManager.getCityCode())
                    startActivity(intent)
                }
            }
        })

        ViewClickHelper.setOnClick(findView<LinearLayout>(R.id.mkzn_ffmtyw_pocfczk), object : ViewClickHelper.OnClick {
            override fun onClick() {
                AppDialogHelper.beforeNavigate(requireActivity()) {
                    FavoriteActivity.start(requireContext(), 1)
                }
            }
        })

        // 刷新
        ViewClickHelper.setOnClick(findView<AppCompatTextView>(R.id.qwgg_ajhfugf), object : ViewClickHelper.OnClick {
            override fun onClick() {
                // When all location conditions hold, location starts at once; otherwise the first
                // missing condition decides the prompt: no network shows a toast, GPS off shows
                // the settings dialog, missing permission triggers a permission request.
                if (canLocate()) {
                    locate()
                } else {
                    if (NetworkUtil.isConnected()) {
                        if (isGpsEnabled()) {
                            requestLocationPermissions()
                        } else {
                            showGpsDialog()
                        }
                    } else {
                        ToastHelper.showError("请连接网络")
                    }
                }
            }
        })
    }

    /**
     * Checks only the GPS provider, so a device that has network location but GPS turned off
     * counts as disabled.
     */
    private fun isGpsEnabled(): Boolean {
        val locationManager = requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * All three must hold: network connected, GPS provider on, and every location permission
     * granted.
     */
    private fun canLocate(): Boolean {
        return NetworkUtil.isConnected() && isGpsEnabled() &&
                hasLocationPermission()
    }

    private fun showGpsDialog() {
        val locationDialog = LocationSettingsDialog()
        locationDialog.setListener(object : LocationSettingsDialog.Listener {
            override fun onConfirm() {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // Request code 999 brings control back to onActivityResult, which tries to locate
                // if the user turned GPS on.
                startActivityForResult(intent, 999)
            }

            override fun onCancel() {
                // No action needed
            }
        })
        locationDialog.show(requireActivity().supportFragmentManager, "")
    }

    /**
     * Stops at the first denied permission; with no permissions passed it returns true.
     */
    private fun hasPermissions(vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (isPermissionDenied(permission)) {
                return false
            }
        }
        return true
    }

    private fun hasLocationPermission(): Boolean {
        return hasPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        )
    }

    private fun isPermissionDenied(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_DENIED
    }

    private fun requestLocationPermissions() {
        val activity = requireActivity()
        val permissions = AppDialogHelper.locationPermissions()
        // Uses request code 3 and passes locate as the callback that AppDialogHelper runs after
        // the request.
        AppDialogHelper.requestPermissions(activity, 3, *permissions) {
            locate()
        }
    }

    private fun locate() {
        // A dialog still showing from an earlier step is closed first, so replacing the reference
        // does not leave an untracked dialog on screen.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialog(requireActivity())
        loadingDialog?.show()
        // The observer is registered before location starts so that the first update is not
        // missed.
        LocationHelper.getInstance().register(locationObserver)
        LocationHelper.getInstance().startLocation()
    }

    /**
     * One-shot listener: it removes itself at the end of every update, whether or not the fix
     * succeeded, so each locate call handles exactly one result.
     */
    private val locationObserver: Observer = object : Observer {
        override fun update(observable: Observable?, arg: Any?) {
            val locationInfo = (observable as LocationHelper).getLocationInfo()
            // State 1 means a usable fix: it is cached, a LocationEvent is posted 100 ms later on
            // the main thread, and data is reloaded if online; the loading dialog is then replaced
            // by the one searchBusStations creates.
            if (locationInfo.state == 1) {
                LocationCache.save(locationInfo)
                Handler(Looper.getMainLooper()).postDelayed({
                    EventBus.getDefault().post(LocationEvent(-1, "city_location"))
                }, 100L)
                if (NetworkUtil.isConnected()) {
                    loadWeather()
                }
            } else {
                // On failure the dialog must be closed here, because no search or weather request
                // follows to close it.
                if (loadingDialog != null && loadingDialog!!.isShowing) {
                    loadingDialog!!.dismiss()
                }
                ToastHelper.showError("定位失败，请稍后再试！")
            }
            LocationHelper.getInstance().deleteObserver(this)
        }
    }

    override fun observeViewModel() {
        // The weather LiveData is observed with the fragment as owner, and every emission goes
        // through handleWeatherResult.
        viewModel.weather.observe(this) { result ->
            handleWeatherResult(result)
        }
    }

    private fun loadWeather() {
        // 搜索公交站
        searchBusStations()
        
        // This layout is hidden when locating is possible and shown otherwise, so it appears only
        // while network, GPS or permissions are missing.
        if (canLocate()) {
            findView<RelativeLayout>(R.id.mwpupih_ioykx).visibility = View.GONE
        } else {
            findView<RelativeLayout>(R.id.mwpupih_ioykx).visibility = View.VISIBLE
        }
        
        // Weather is requested as a form-encoded call with the current city code as its only
        // parameter.
        val headers = mutableMapOf<String, Any>(
            "Content-Type" to "application/x-www-form-urlencoded"
        )
        val params = mutableMapOf<String, Any>(
            "city" to CityManager.getCityCode()
        )
        viewModel.loadWeather(headers, params)
    }

    private fun handleWeatherResult(result: Any?) {
        try {
            // The dialog is dismissed before any check, so even a null or failed result leaves no
            // spinner behind.
            loadingDialog?.dismiss()
            if (result == null) return
            
            if (result is Exception) {
                ToastHelper.showError("服务异常，请稍后重试")
                return
            }
            
            // Only responses from the moji provider update the header; any other response type or
            // provider is ignored without feedback.
            if (result is WeatherResponse && result.weatherProvider == "moji") {
                if (result.mojiData == null) return
                weatherData = result.mojiData
                findView<TextView>(R.id.jvlipj_rxuih_wpnj).text = "${result.mojiData?.condition?.temp}°"
                findView<TextView>(R.id.fvft_ivfaf).text = "${result.mojiData?.condition?.condition}"
                // The icon code is a string parsed to an int; a null or non-numeric icon throws,
                // and the catch below turns that into the error toast.
                findView<ImageView>(R.id.qjpnrh_grwe_gsoicqg).setImageResource(WeatherIcons.getIconRes(result.mojiData?.condition?.icon!!.toInt()))
                findView<TextView>(R.id.fgjp_hdurl_hmicfst).text = result.mojiData?.city?.name.toString()
            }
        } catch (e: Exception) {
            loadingDialog?.dismiss()
            ToastHelper.showError("服务异常，请稍后重试")
        }
    }

    private fun searchBusStations() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
        loadingDialog = LoadingDialog(requireActivity())
        loadingDialog?.show()

        // Asks for the first page (page 0) of at most 10 stations matching searchKeyword in the
        // current city.
        val query = BusStationQuery(searchKeyword, CityManager.getCityCode())
        query.pageSize = 10
        query.pageNumber = 0
        var busstationSearch: BusStationSearch? = null
        try {
            busstationSearch = BusStationSearch(requireActivity(), query)
            busstationSearch.setOnBusStationSearchListener(this)
        } catch (e: AMapException) {
            e.printStackTrace()
            loadingDialog?.dismiss()
        }
        busstationSearch?.searchBusStationAsyn()
    }

    override fun onBusStationSearched(result: BusStationResult?, rCode: Int) {
        // The empty-state layout and the list are reset to "list shown" first, then switched back
        // below if nothing usable was found.
        findView<LinearLayout>(R.id.plfw_fqym).visibility = View.GONE
        findView<RecyclerView>(R.id.spil_fehpgh).visibility = View.VISIBLE
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
        
        if (result != null) {
            val busStations = result.busStations
            // Old results are dropped so a new search replaces the list rather than adding to it.
            if (stationList.size > 0) {
                stationList.clear()
            }
            for (busStationItem in busStations) {
                // Stations whose name contains this text are skipped entirely.
                if (busStationItem.busStationName.contains("招呼站")) {
                    continue
                }
                val cityCode = busStationItem.cityCode
                val busStationBean = BusStationBean()
                val list = ArrayList<BusLineBean>()
                // The "(公交站)" marker is stripped from station names before display.
                busStationBean.name = busStationItem.busStationName.replace("(公交站)", "")
                busStationBean.stationId = busStationItem.busStationId
                val busLineItems = busStationItem.busLineItems
                for (busLineItem in busLineItems) {
                    // Lines without both an origin and a terminal station are left out, since the
                    // list shows each line by its two ends.
                    if (busLineItem.originatingStation == null || busLineItem.originatingStation.isEmpty() || busLineItem.terminalStation == null || busLineItem.terminalStation.isEmpty()) {
                        continue
                    }
                    val busLineBean = BusLineBean(busLineItem.busLineName, busLineItem.busLineId, busLineItem.originatingStation, busLineItem.terminalStation, cityCode, CityManager.getCityCode())
                    list.add(busLineBean)
                }
                busStationBean.lines = list
                // A station is kept only if at least one line survived; for example, a station
                // with three lines, two of them missing a terminal, is kept with one line, while
                // one whose lines all lack ends is dropped.
                if (list.size > 0) {
                    stationList.add(busStationBean)
                }
            }
            // Results that were all filtered out show the same empty state as a null result, but
            // without the toast.
            if (stationList.isEmpty()) {
                findView<LinearLayout>(R.id.plfw_fqym).visibility = View.VISIBLE
                findView<RecyclerView>(R.id.spil_fehpgh).visibility = View.GONE
            }
            busStationAdapter.data = stationList
            busStationAdapter.notifyDataSetChanged()
        } else {
            ToastHelper.showInfo("对不起，没有搜索到相关数据！")
            findView<LinearLayout>(R.id.plfw_fqym).visibility = View.VISIBLE
            findView<RecyclerView>(R.id.spil_fehpgh).visibility = View.GONE
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        // No action needed
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Return from the location settings screen: locate only if GPS, network and
            // permissions are all now in place.
            999, 1000 -> {
                if (canLocate()) {
                    locate()
                }
            }
            1001 -> {
                searchBusStations()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view hierarchy, so the cache must be emptied or
        // findView would return stale views after the view is recreated.
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()
        // Shows the dialog only while the flag set in initViews is true, then clears it so later
        // resumes skip it.
        if (SpUtil.getBoolean("isFirst1")) {
            SpUtil.put("isFirst1", false)
            AppDialogHelper.showInActivity(requireActivity(), findView<FrameLayout>(R.id.qedmj_pyhx_trzyt))
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Data is reloaded each time the fragment becomes visible again after being hidden.
        if (!hidden) {
            loadWeather()
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the loading dialog when leaving the screen, so it is not left showing while the
        // fragment is in the background.
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initViews; it runs in onDestroy rather than
        // onDestroyView, so events keep arriving while only the view is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so the view updates started by loadWeather happen on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wallMsg: BusEvent) {
        if (NetworkUtil.isConnected()) {
            loadWeather()
        }
    }

    /**
     * Maps view id to view so repeated findView calls skip findViewById; insertion order plays no
     * part in lookups.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    @Suppress("UNCHECKED_CAST")
    protected fun <T : View?> findView(id: Int): T {
        // A lookup that finds no view is not cached, so a later call tries findViewById again.
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        // Unchecked cast: the caller's type argument must match the real view type, otherwise a
        // ClassCastException is thrown where the result is used.
        return view as T
    }
}
