/*
 * A routed page that takes, and so removes, the fragment stored in FragmentStack under
 * "Contain:Fragment" and fills the content area with it; if none is stored, it finishes at once.
 */
package com.common.core.base.page

import com.alibaba.android.arouter.facade.annotation.Route
import com.common.core.base.util.FragmentStack
import com.lite.android.core.ui.base.BaseActivity

/** Shows the fragment handed to it through FragmentStack under "Contain:Fragment". */
@Route(path = "/base/page/container")
class ContainerActivity : BaseActivity() {
    override fun initFragment() {
        val fragment = FragmentStack.instance.take("Contain:Fragment") ?: return finish()
        supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }
}
