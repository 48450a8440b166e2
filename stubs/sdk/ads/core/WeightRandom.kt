// Small working replacement for the ad SDK's weighted random pick (the SDK is outside): each item
// is picked with the chance of its weight among all weights, and carries the weight it was added with.
package sdk.ads.core

import kotlin.random.Random

class WeightRandom<T> {
    class Item<T>(val value: T) {
        var weight = 0
    }

    private val items = ArrayList<Item<T>>()

    fun add(item: Item<T>, weight: Int) {
        item.weight = weight
        items += item
    }

    fun next(): Item<T> {
        var pick = Random.nextInt(items.sumOf { it.weight })
        return items.first { pick -= it.weight; pick < 0 }
    }
}
