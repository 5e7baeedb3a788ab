/*
 * Sends ad calls to AdGroupService instances built from the config's "placement" list.
 * onServiceLoad stores the config, and onServiceStart sorts the elements into groupMap, keyed by
 * upper-cased group name. Each named group except SharedGroup also gets the SharedGroup elements.
 * Calls that give no group go to NoGroup, and group names are matched case-insensitively.
 * getInstance creates one AdGroupService per distinct element list and caches it. onServiceStart
 * must run before any group call, because groupMap is empty until then.
 */
package com.dc.angry.plugin_ad

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.external.IAdManagerService
import com.dc.angry.api.service.external.IAdService
import com.dc.angry.api.service.external.IAdService.AdGroup
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.ITask
import java.util.Locale

@ServiceProvider(IAdService::class)
class AdService : IServiceLifecycle<AdService.Config>, IAdService {
    private lateinit var config: Config
    private val groupMap: HashMap<String, List<IAdService.AdConfig>> = HashMap()
    override fun initialize() {
    }

    override fun onServiceLoad(config: Config) {
        this.config = config
    }

    override fun onServiceStart() {
        // The SharedGroup bucket holds only shared elements. Matching ignores case, so "group1" in
        // the JSON lands in Group1.
        groupMap[AdGroup.SharedGroup.name.uppercase(Locale.ROOT)] =
            config.elements.filter { it.group.equals(AdGroup.SharedGroup.name, true) }

        // Example: with elements tagged NoGroup, Group1 and SharedGroup, the NoGroup bucket gets
        // the first and third, and the Group1 bucket gets the second and third.
        groupMap[AdGroup.NoGroup.name.uppercase(Locale.ROOT)] =
            config.elements.filter { it.group.equals(AdGroup.NoGroup.name, true)
                    || it.group.equals(AdGroup.SharedGroup.name, true) }
        groupMap[AdGroup.Group1.name.uppercase(Locale.ROOT)] =
            config.elements.filter { it.group.equals(AdGroup.Group1.name, true)
                    || it.group.equals(AdGroup.SharedGroup.name, true) }
        groupMap[AdGroup.Group2.name.uppercase(Locale.ROOT)] =
            config.elements.filter { it.group.equals(AdGroup.Group2.name, true)
                    || it.group.equals(AdGroup.SharedGroup.name, true) }
        groupMap[AdGroup.Group3.name.uppercase(Locale.ROOT)] =
            config.elements.filter { it.group.equals(AdGroup.Group3.name, true)
                    || it.group.equals(AdGroup.SharedGroup.name, true) }
        groupMap[AdGroup.Group4.name.uppercase(Locale.ROOT)] =
            config.elements.filter { it.group.equals(AdGroup.Group4.name, true)
                    || it.group.equals(AdGroup.SharedGroup.name, true) }
        groupMap[AdGroup.Group5.name.uppercase(Locale.ROOT)] =
            config.elements.filter { it.group.equals(AdGroup.Group5.name, true)
                    || it.group.equals(AdGroup.SharedGroup.name, true) }

    }

    override fun onServiceUnload() {
    }

    override fun setEvent(name: String, data: Map<String, Any>) {
        // Only instances already built through getInstance get the event. A group that has never
        // been used receives nothing.
        serviceMap.forEach { it.value.setEvent(name, data) }
    }

    override fun startPreload(count: Int, isPersonalized: Boolean) {
        preloadGroup(count,isPersonalized, IAdService.AdGroup.NoGroup.name)
    }

    override fun registerStatusListener(listener: Action1<MutableMap<String, Int>>): Action0 {
        return registerListenerGroup(listener, AdGroup.NoGroup.name)
    }

    override fun show(): ITask<String> {
        return showGroup(AdGroup.NoGroup.name)
    }

    override fun registerListenerGroup(listener: Action1<MutableMap<String, Int>>, group: String): Action0 {
        return getInstance(group).registerStatusListener(listener)
    }

    override fun preloadGroup(count: Int, isPersonalized: Boolean, group: String) {
        getInstance(group).startPreload(count, isPersonalized)
    }

    override fun showGroup(group: String): ITask<String> {
        return getInstance(group).show()
    }

    /**
     * Keys are element lists, so groups whose buckets hold the same elements share one instance.
     * For example, if only SharedGroup elements exist, every group maps to a single
     * AdGroupService.
     */
    private val serviceMap: HashMap<List<IAdService.AdConfig>, AdGroupService> = HashMap()
    private fun getInstance(s: String): AdGroupService {
        // An unknown group name gives an empty list, so all unknown groups share one
        // AdGroupService built over no elements.
        val list = groupMap[s.uppercase(Locale.ROOT)] ?: listOf()
        if (serviceMap.containsKey(list)) {
            return serviceMap[list]!!
        }
        return AdGroupService(list).apply {
            serviceMap[list] = this
        }
    }


    /**
     * Maps the JSON "placement" array onto elements.
     */
    class Config @JSONCreator constructor(
        @JSONField(name = "placement") val elements: List<AdElement>)
    /**
     * A missing group defaults to NoGroup, a missing type to REWARD and a missing jump_url to an
     * empty string. platform and placement are taken as given.
     */
    class AdElement @JSONCreator constructor(
        @JSONField(name = "group") group: String?,
        @JSONField(name = "platform") platform: String,
        @JSONField(name = "type") type: String?,
        @JSONField(name = "placement") placementId: String,
        @JSONField(name = "jump_url") jump_url: String?
    ) : IAdService.AdConfig(
        group ?: IAdService.AdGroup.NoGroup.name,
        platform,
        type ?: IAdManagerService.AdType.REWARD.name,
        placementId,
        jump_url ?: "",
    )


}
