/*
 * Builds a tools screen with four tiles and a list of notebook entries. Three tiles check
 * permissions and open PhotoPickerActivity with contentType 1, 2 or 3. The fourth opens
 * NotebookEditActivity for a new ToolItem. The list holds entries from NotebookFilter for the ids
 * selected in BridgeValues, and refreshList reloads it on onRefresh or an "add" or "delete" event.
 * initView sets the isFirst6 flag that onResume consumes to show a tip once, and view lookups go
 * through findView, whose cache onDestroyView clears.
 */
package com.zalrodex.msnfsmhf.wishdjsdgs

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.fh.bus.arrive.R
import com.zalrodex.msnfsmhf.bajdhajsrfg.BaseFragment
import com.app.main.notebook.NotebookEditActivity
import com.app.main.notebook.ToolAdapter
import core.common.util.BannerLoader
import core.common.util.CachePathBuilder
import core.common.util.ViewClickBinder
import core.data.local.defaults.IntArrays
import core.data.local.model.BridgeValues
import core.data.local.model.PermissionHelper
import core.data.local.model.ToolItem
import app.module.DeviceGuard.notebook.NotebookFilter
import app.helper.dialog.DialogHelper

class ToolsFragment : BaseFragment(), PermissionHelper {

    /**
     * Ids given to the blank ToolItem that the fourth tile opens for editing.
     */
    private var itemIds: IntArray = IntArrays.defaultIds()
    /**
     * Holds the same entries last handed to the adapter, so a clicked position indexes the row the
     * user saw. It stays empty until refreshList first runs.
     */
    private var items: List<ToolItem> = ArrayList()
    private var adapter: ToolAdapter? = null

    // Views already looked up by id, cleared when the view is destroyed
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun initView() {
        // Set on each view creation, so the next onResume shows the tip once and then clears the
        // flag.
        CachePathBuilder.putBoolean("isFirst6", true)

        BannerLoader.load(requireActivity(), findView(R.id.oaufh_fuomu_awbw) as RelativeLayout)
        ViewClickBinder.bind(findView(R.id.qxojngh_mswjv) as LinearLayout, object : ViewClickBinder.OnClickCallback {
            override fun onClick() {
                // Each of the three tiles calls openContent with its own menu id, 1001 to 1003.
                // openContent turns that id into contentType 1 to 3 after a second permission
                // check.
                DialogHelper.requestPermission(requireActivity(), 5, *DialogHelper.requiredPermissions()) {
                    openContent(1001)
                }
            }
        })
        ViewClickBinder.bind(findView(R.id.myzq_hrdsz) as LinearLayout, object : ViewClickBinder.OnClickCallback {
            override fun onClick() {
                DialogHelper.requestPermission(requireActivity(), 5, *DialogHelper.requiredPermissions()) {
                    openContent(1002)
                }
            }
        })
        ViewClickBinder.bind(findView(R.id.ipalmr_yhwtklc) as LinearLayout, object : ViewClickBinder.OnClickCallback {
            override fun onClick() {
                DialogHelper.requestPermission(requireActivity(), 5, *DialogHelper.requiredPermissions()) {
                    openContent(1003)
                }
            }
        })
        ViewClickBinder.bind(findView(R.id.zoneodg_jrbjcq) as LinearLayout, object : ViewClickBinder.OnClickCallback {
            override fun onClick() {
                DialogHelper.checkPermission(requireActivity()) {
                    // Opens the editor with a fresh item built only from itemIds, not an entry
                    // from the list.
                    NotebookEditActivity.start(requireActivity(), ToolItem(ids = itemIds), this@ToolsFragment)
                }
            }
        })

        val layoutManager = object : StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        (findView(R.id.cpwwpn_qnpl_rbhnh) as RecyclerView).setLayoutManager(LinearLayoutManager(requireActivity()))
        adapter = ToolAdapter()
        (findView(R.id.cpwwpn_qnpl_rbhnh) as RecyclerView).adapter = adapter
        // The position is looked up in items, so items and the adapter's data must be replaced
        // together, as refreshList does.
        adapter?.setOnItemClickListener { _, _, position ->
            DialogHelper.checkPermission(requireActivity()) {
                NotebookEditActivity.start(requireActivity(), items[position], this@ToolsFragment)
            }
        }
    }

    override fun onEventReceived(status: String) {
        // Both "add" and "delete" reload the whole list; any other status is ignored.
        if (status == "add") {
            refreshList()
        } else if (status == "delete") {
            refreshList()
        }
    }

    private fun refreshList() {
        items = NotebookFilter.taggedWith(BridgeValues.getSelectedIds())
        // Both branches replace the data, so an empty result also removes old rows. Only the empty
        // branch sets the empty layout.
        if (items.isNotEmpty()) {
            adapter?.setNewData(items.toMutableList())
        } else {
            adapter?.setNewData(items.toMutableList())
            adapter?.setEmptyView(R.layout.view_notebook_empty)
        }
    }

    override fun onRefresh() {
        refreshList()
    }

    private fun openContent(menuId: Int) {
        DialogHelper.checkPermission(requireActivity()) {
            // Maps the menu id to contentType, for example 1002 gives 2. An id outside 1001 to
            // 1003 starts nothing.
            when (menuId) {
                1001 -> startActivity(Intent(requireActivity(), PhotoPickerActivity::class.java).putExtra("contentType", 1))
                1002 -> startActivity(Intent(requireActivity(), PhotoPickerActivity::class.java).putExtra("contentType", 2))
                1003 -> startActivity(Intent(requireActivity(), PhotoPickerActivity::class.java).putExtra("contentType", 3))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tools
    }

    override fun onResume() {
        super.onResume()
        // True only after initView has run since the last resume that showed the tip, so the tip
        // appears once per view creation.
        if (CachePathBuilder.getBoolean("isFirst6")) {
            CachePathBuilder.putBoolean("isFirst6", false)
            DialogHelper.showTip(requireActivity(), findView(R.id.pcrd_otmv_pmae) as FrameLayout)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views so a later view does not get views from the destroyed layout.
        clearFindViewByIdCache()
    }

    fun findView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            // Returns null without caching while no view exists. The casts in initView therefore
            // need the layout to be inflated already.
            view = getView()?.findViewById(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    override fun clearFindViewByIdCache() {
        viewCache.clear()
    }
}
