package com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail;

import com.brabetro.bidewucustom.findmodule.bean.AddCollectEntity;

/**
 * Body of addNewHouseFavorite from the new-house screens: the same body as AddCollectEntity.
 */
public class NewHouseAddFavoriteRequestBean extends AddCollectEntity {
}
