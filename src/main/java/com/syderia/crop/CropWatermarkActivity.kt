/*
 * Shows the image passed in the intent in a CropImageView and overlays a draggable watermark that
 * the user picks from a location dialog, then saves the cropped image with the watermark baked in.
 * The crop view's pixel size is fixed after layout. placeWatermark then sizes the watermark
 * container to the cropped bitmap and centres it over the crop view, so the container's own
 * drawing lines up with the bitmap at 0,0 when saving. watermarkPosition is shared state holding
 * the style type and x/y offsets; the dialog, placeWatermark and the drag listener all write it.
 * Saving is refused until the container has a child.
 */
package com.syderia.crop

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.camera.main.App
import com.fh.bus.arrive.R
import com.syderia.module.base.BaseActivity2

import app.helper.core.PermissionHelper
import app.util.core.ClickHelper
import app.util.core.DensityHelper
import app.util.core.ToastHelper
import app.util.core.WindowHelper
import app.util.core.CachePathBuilder
import app.feature.core.data.model.CityInfo
import app.feature.core.data.location.LocationHelper
import app.feature.core.data.location.WatermarkPosition

/**
 * 裁剪与添加水印页面
 * 1. 使用 CropImageView 进行裁剪
 * 2. 水印作为子View叠加在裁剪区域（可拖动）
 * 3. 保存时：生成两个Bitmap，分别绘制图片和水印，然后合并
 */
class CropWatermarkActivity : BaseActivity2() {

    /**
     * Read from the "imageUri" intent extra and handed to the crop view in adjustCropViewSize.
     */
    private var imageUri: String = ""

    /**
     * Created lazily on the first tap and reused afterwards, so its listener is attached once.
     */
    private var locationDialog: LocationDialog? = null

    /**
     * Null until a style is picked in the dialog and again after reset; placeWatermark does
     * nothing while it is null.
     */
    private var watermarkPosition: WatermarkPosition? = null

    override fun getLayoutId(): Int = R.layout.activity_crop_watermark

    override fun initData() {

    }

    override fun initLogic(savedInstanceState: Bundle?) {
        WindowHelper.applyTo(this, findViewById<RelativeLayout>(R.id.oaufh_fuomu_awbw))
        WindowHelper.setup(this)
        imageUri = intent.getStringExtra("imageUri").toString()

        findViewById<ImageView>(R.id.fklnx_eacv).setOnClickListener { finish() }

        // 布局完成后设置图片并固定裁剪视图的尺寸
        val crop = findViewById<CropImageView>(R.id.ybqgprp_rzbxdt_baldcb)
        // Posted so it runs after the first layout pass, when measuredWidth and measuredHeight are
        // real values instead of 0.
        crop.post {
            adjustCropViewSize()
        }

        ClickHelper.setOnClick(findViewById<LinearLayout>(R.id.zpype_vfswjql_steqxhx), object : ClickHelper.OnClickListener {
            override fun onClick() {
                // The dialog is shown first, and the city request runs through
                // PermissionHelper.handler with the location permissions.
                PermissionHelper.withLocationPermission(this@CropWatermarkActivity) {
                    showLocationDialog()

                    // 3：定位权限请求码
                    PermissionHelper.handler(this@CropWatermarkActivity, 3, *PermissionHelper.getLocationPermissions()) {
                        requestCityLocation()
                    }
                }
            }
        })

        ClickHelper.setOnClick(findViewById<TextView>(R.id.oxlisy_fojh), object : ClickHelper.OnClickListener {
            override fun onClick() {
                // A child exists only after placeWatermark has run, and onReset clears it, so this
                // checks that a watermark is present.
                if (findViewById<FrameLayout>(R.id.svqbta_qcofo_psgqrp).childCount > 0) {
                    // 2：存储权限请求码
                    PermissionHelper.handler(this@CropWatermarkActivity, 2, *PermissionHelper.getStoragePermissions()) {
                        PermissionHelper.checkPermission(this@CropWatermarkActivity) {
                            saveWatermarkedImage()
                        }
                    }
                } else {
                    ToastHelper.showMessage("您还未添加水印")
                }
            }
        })


    }

    /**
     * When a result comes back with PermissionHelper.requestCode, the save is retried through
     * checkPermission on the main handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PermissionHelper.requestCode) {
            PermissionHelper.mainHandler {
                PermissionHelper.checkPermission(this) {
                    saveWatermarkedImage()
                }
            }
        }
    }

    /**
     * Fixes the crop view's layout params to its measured pixel size. placeWatermark reads
     * crop.layoutParams.width and height as pixel sizes for centring, which only holds after this
     * has run.
     */
    private fun adjustCropViewSize() {
        val crop = findViewById<CropImageView>(R.id.ybqgprp_rzbxdt_baldcb)
        crop.imgUris = imageUri
        // 裁剪可视区大小等于 CropImageView 的测量尺寸
        val cropW = crop.measuredWidth
        val cropH = crop.measuredHeight
        val cropParam = crop.layoutParams as FrameLayout.LayoutParams
        cropParam.width = cropW
        cropParam.height = cropH
        crop.layoutParams = cropParam
    }

    private fun showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = LocationDialog(this).apply {
                setListener(object : LocationDialog.Listener {
                    // The chosen mode becomes the shared position, and its x/y of -1 fall back to
                    // defaults inside placeWatermark.
                    override fun onPositionSelected(mode: WatermarkPosition) {
                        PermissionHelper.checkPermission(this@CropWatermarkActivity) {
                            watermarkPosition = mode
                            placeWatermark()
                        }
                    }

                    override fun onReset() {
                        watermarkPosition = null
                        // 移除水印
                        findViewById<FrameLayout>(R.id.svqbta_qcofo_psgqrp).removeAllViews()
                    }
                })
            }
        }
        locationDialog?.show()
    }

    /**
     * Composites two equal-size ARGB bitmaps: the cropped image first, then the watermark
     * container drawn on top. If getCropBitmap returns null, createBitmap with 0 size or the !!
     * throws, and the outer catch shows the failure toast.
     */
    private fun saveWatermarkedImage() {
        try {
            // 1. 获取裁剪后的位图（裁剪区域）
            val cropBitmap = findViewById<CropImageView>(R.id.ybqgprp_rzbxdt_baldcb).getCropBitmap()
            val mixedImage = Bitmap.createBitmap(
                cropBitmap?.width ?: 0, cropBitmap?.height ?: 0, Bitmap.Config.ARGB_8888)
            val canvas11 = Canvas(mixedImage)

            canvas11.drawBitmap(findViewById<CropImageView>(R.id.ybqgprp_rzbxdt_baldcb).getCropBitmap()!!, 0f, 0f, null) // 裁剪图片
            // 3. 获取水印子View的截图（包含水印样式和位置）
            val bitmap2 = Bitmap.createBitmap(
                cropBitmap?.width ?: 0, cropBitmap?.height ?: 0, Bitmap.Config.ARGB_8888
            )
            val canvas2 = Canvas(bitmap2)
            val watermarkContainer = findViewById<FrameLayout>(R.id.svqbta_qcofo_psgqrp)
            // The container was sized to the crop bitmap in placeWatermark and the watermark sits
            // at its margins inside it, so drawing the container at 0,0 reproduces the on-screen
            // placement.
            watermarkContainer?.draw(canvas2)  // 绘制水印子View
            canvas11.drawBitmap(bitmap2, 0f, 0f, null)  // 水印绘制到mixedBitmap上
            // 注意：水印已经包含位置偏移，所以直接绘制在裁剪区域位置即可

            // 6. 保存
            if (mixedImage != null) {
                try {
                    val pm: PackageManager = packageManager
                    val appInfo: ApplicationInfo? = pm.getApplicationInfo(packageName, 0)
                    // The app label is passed to both save helpers along with the bitmap.
                    val applicationName = pm.getApplicationLabel(appInfo!!) as String
                    // 保存图片到相册
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        PermissionHelper.saveToGallery(this, applicationName, mixedImage)
                    } else {
                        PermissionHelper.saveToMediaStore(this, applicationName, mixedImage)
                    }

                    // 使用后可以调用recycle()释放内存（可选）
                    if (!mixedImage.isRecycled) {
                        // The composite is not used after saving, so its pixel memory is released
                        // here.
                        mixedImage.recycle()
                    }
                    System.gc()
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
            ToastHelper.show("已保存到相册")
            finish()
        } catch (e: Exception) {
            e.printStackTrace()
            ToastHelper.show("保存失败")
        }
    }

    /**
     * Checks only the GPS provider; network-based location is not considered.
     */
    private fun isGpsEnabled(): Boolean {
        val lm = getSystemService(LOCATION_SERVICE) as LocationManager
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false
        }
        return true
    }

    /**
     * Rebuilds the single watermark view from watermarkPosition, clamps its start position to the
     * cropped area, and writes the clamped values back so later rebuilds keep the same spot.
     */
    private fun placeWatermark() {
        val pos = watermarkPosition ?: return
        // Clears any earlier watermark so the container holds at most one child.
        findViewById<FrameLayout>(R.id.svqbta_qcofo_psgqrp).removeAllViews()
        // 水印容器与裁剪出的图片同大小，并居中于裁剪视图
        val wmContainerLp =
            findViewById<FrameLayout>(R.id.svqbta_qcofo_psgqrp).layoutParams as FrameLayout.LayoutParams
        val crop = findViewById<CropImageView>(R.id.ybqgprp_rzbxdt_baldcb)
        val cropBitmap = crop.cropBitmap
        val cropW = cropBitmap!!.width
        val cropH = cropBitmap.height
        wmContainerLp.width =cropW
        wmContainerLp.height =cropH
        // Centres the container over the crop view, e.g. crop width 1080 and bitmap width 900 give
        // leftMargin (1080/2 - 900/2) = 90.
        wmContainerLp.leftMargin = (crop.layoutParams.width / 2 - cropBitmap.width / 2 )
        wmContainerLp.topMargin = (crop.layoutParams.height / 2 - cropBitmap.height / 2)
        findViewById<FrameLayout>(R.id.svqbta_qcofo_psgqrp).layoutParams = wmContainerLp
        val wmView = createWatermarkView()
        // A 0 MeasureSpec is UNSPECIFIED, so the view measures to the size its content wants and
        // measuredHeight can be used below.
        wmView.measure(0, 0)
        // Used as the default left offset when pos.x is -1.
        var left = DensityHelper.dp(20f)

        val wmParam = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val marginS = ViewGroup.MarginLayoutParams(wmParam)
        // 计算水印位置（相对于裁剪区域），未指定或超出底部时贴底
        val top = if (pos.y != -1) {
            if (pos.y <= cropH - wmView.measuredHeight) pos.y else cropH - wmView.measuredHeight
        } else cropH - wmView.measuredHeight
        if (pos.x != -1) {
            left = pos.x
        }
        marginS.topMargin = top
        marginS.leftMargin = left
        // Stores the resolved offsets so the next rebuild does not reapply the defaults.
        pos.x = left
        pos.y = top

        wmView.layoutParams = FrameLayout.LayoutParams(marginS)

        // 允许拖动水印（在裁剪区域内）
        wmView.setOnTouchListener(object : View.OnTouchListener {
            // Screen coordinates from the previous event. Raw values are used so the deltas are
            // not affected by the view moving under the finger.
            private var lastRawX = 0
            private var lastRawY = 0

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        lastRawX = event.rawX.toInt()
                        lastRawY = event.rawY.toInt()
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // The movement since the last event is added to the current margins, then
                        // the last values are updated so deltas never accumulate twice.
                        val deltaX = event.rawX.toInt() - lastRawX
                        val deltaY = event.rawY.toInt() - lastRawY
                        lastRawX = event.rawX.toInt()
                        lastRawY = event.rawY.toInt()

                        val lp = v.layoutParams
                        if (lp is ViewGroup.MarginLayoutParams) {
                            val top = lp.topMargin
                            val left = lp.leftMargin
                            var newLeft = left + deltaX
                            // Keeps the view inside the cropped width, e.g. cropW 900 and view
                            // width 300 clamp a newLeft of 650 to 600 and -20 to 0.
                            if (newLeft < 0) {
                                newLeft = 0
                            } else if (newLeft > cropW - v.measuredWidth) {
                                newLeft = cropW - v.measuredWidth
                            }
                            lp.leftMargin = newLeft

                            var newTop = top + deltaY
                            if (newTop < 0) {
                                newTop = 0
                            } else if (newTop > cropH - v.measuredHeight) {
                                newTop = cropH - v.measuredHeight
                            }
                            lp.topMargin = newTop
                            // Mirrors the drag into the shared position, so a later placeWatermark
                            // call, such as after a new location fix, keeps the dragged spot.
                            watermarkPosition!!.x = lp.leftMargin
                            watermarkPosition!!.y = lp.topMargin
                            v.layoutParams = lp
                        }
                    }
                }
                // Consuming every event keeps the whole gesture on this view.
                return true
            }
        })

        findViewById<FrameLayout>(R.id.svqbta_qcofo_psgqrp).addView(wmView)
    }

    /**
     * Inflates the layout for the selected type. Types 1 to 15 map to their own layout, and null
     * or any other type falls back to watermark_1.
     */
    private fun createWatermarkView(): View {
        val cache = CachePathBuilder.getString("location_city_aoiname")
        val type = watermarkPosition?.type
        val layoutId = when (type) {
            1 -> R.layout.watermark_1
            2 -> R.layout.watermark_2
            3 -> R.layout.watermark_3
            4 -> R.layout.watermark_4
            5 -> R.layout.watermark_5
            6 -> R.layout.watermark_6
            7 -> R.layout.watermark_7
            8 -> R.layout.watermark_8
            9 -> R.layout.watermark_9
            10 -> R.layout.watermark_10
            11 -> R.layout.watermark_11
            12 -> R.layout.watermark_12
            13 -> R.layout.watermark_13
            14 -> R.layout.watermark_14
            15 -> R.layout.watermark_15
            else -> R.layout.watermark_1
        }

        val view = LayoutInflater.from(this).inflate(layoutId, null)
        // 带地址文字的样式显示缓存的地址，没有地址时显示默认文案
        val showAddress = when (type) {
            // Only types 1, 3, 7, 8, 13 and the fallback set the address text; R.id.asd is looked
            // up only for those layouts.
            2, 4, 5, 6, 9, 10, 11, 12, 14, 15 -> false
            else -> true
        }
        if (showAddress) {
            // Shows the cached "location_city_aoiname" value written by requestCityLocation, or a
            // fixed default text when nothing is cached.
            view.findViewById<TextView>(R.id.asd).text = if (cache.isNullOrEmpty()) "我在这里" else cache
        }
        return view
    }

    /**
     * Returns false when the connectivity service is missing. On M and later it needs an active
     * network with a Wi-Fi, cellular or Ethernet transport; below M it needs an active network of
     * type Wi-Fi or mobile.
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = App.getContext().getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager? ?: return false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.getNetworkCapabilities(
                connectivityManager.activeNetwork
            )
            return activeNetwork != null && (
                    activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        } else {
            // 适配Android 6.0以下版本
            @Suppress("DEPRECATION")
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && (networkInfo.type == ConnectivityManager.TYPE_WIFI || networkInfo.type == ConnectivityManager.TYPE_MOBILE)
        }
    }

    /**
     * Asks LocationHelper for the current city. On success it caches the result and rebuilds the
     * watermark so address styles show the new text.
     */
    private fun requestCityLocation() {
        LocationHelper.getInstance().requestCity(object : LocationHelper.CityCallback {
            override fun onCityLoaded(city: CityInfo) {
                // Only a status of 1 counts as a successful fix. Anything else is reported as
                // no network first, then GPS off, then a generic failure.
                if (city.status != null && city.status == 1) {
                    CachePathBuilder.put("location_city", city.city)//城市名称
                    CachePathBuilder.put("location_province", city.province)
                    CachePathBuilder.put("location_district", city.district)
                    // Builds the display address as city·aoiName, or city·district when aoiName is
                    // null or empty, e.g. an empty aoiName gives "city·district".
                    if (!city.aoiName.isNullOrEmpty()) {
                        CachePathBuilder.put(
                            "location_city_aoiname",
                            city.city + "·" + city.aoiName
                        )
                    } else {
                        CachePathBuilder.put(
                            "location_city_aoiname",
                            city.city + "·" + city.district
                        )
                    }

                    CachePathBuilder.put("location_city_latitude", city.latitude.toString())//纬度
                    CachePathBuilder.put("location_city_longitude", city.longitude.toString())
                    // Rebuilds the watermark with the new cached address, which returns at once if
                    // no style has been picked; the dialog is then refreshed.
                    placeWatermark()
                    locationDialog?.refresh()
                } else {
                    if (isNetworkAvailable()) {
                        if (isGpsEnabled()) {
                            ToastHelper.showMessage("定位失败")
                        } else {
                            ToastHelper.showMessage("请打开系统定位服务")
                        }
                    } else {
                        ToastHelper.showMessage("请连接网络");
                    }
                }
            }
        })
    }
}
