package app.location.geo.map.service

import ud558u30d0u30d0u30d0u30b9.ud558ub300u30b9u30d0ub2e4.u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558.u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558.u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558.ub2e4ub2e4ub300u30d0.u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558

class TitleItem(
    var type:Int,
    var checked:Boolean,
    var title:String,
):u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558{
    /**
     * Both stay -1 until assigned.
     */
    var rank:Int=-1
    var order:Int=-1

    /**
     * Reports the item's type through the interface.
     */
    override fun ス다スババスバ하(): Int {
        return type
    }
}
