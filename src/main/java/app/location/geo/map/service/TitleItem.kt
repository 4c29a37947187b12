/*
 * List entry whose type value chooses its view in a multi-type adapter.
 */
package app.location.geo.map.service

import com.chad.library.adapter.base.entity.MultiItemEntity

class TitleItem(
    var type:Int,
    var checked:Boolean,
    var title:String,
):MultiItemEntity{
    var rank:Int=-1
    var order:Int=-1

    override fun getItemType(): Int {
        return type
    }
}
