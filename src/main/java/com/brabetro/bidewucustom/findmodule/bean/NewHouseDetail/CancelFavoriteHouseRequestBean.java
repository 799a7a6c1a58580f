package com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail;

import com.brabetro.bidewucustom.findmodule.bean.CancelCollectEntity;

/**
 * Body of cancelFavoriteHouse from the new-house screens: the same body as CancelCollectEntity
 * (id and type of the favourite).
 */
public class CancelFavoriteHouseRequestBean extends CancelCollectEntity {
}
