package ud558u30d0u30d0u30d0u30b9.ud558ub300u30b9u30d0ub2e4.u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558.u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558.u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558.ub2e4ub2e4ub300u30d0

/**
 * An item of a list that shows more than one kind of row: it tells its row type.
 */
interface u30b9ub2e4u30b9u30d0u30d0u30b9u30d0ud558 {
    fun ス다スババスバ하(): Int
}
