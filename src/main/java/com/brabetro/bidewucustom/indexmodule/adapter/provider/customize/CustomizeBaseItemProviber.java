package com.brabetro.bidewucustom.indexmodule.adapter.provider.customize;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * Base of the private customisation rows: each subclass binds one item type of the customisation
 * list and casts the item to the entity it shows.
 */
public abstract class CustomizeBaseItemProviber extends BaseItemProvider<Object, BaseViewHolder> {
}
