package com.norladex.chasephoto.UI.MainMenu;

import com.norladex.chasephoto.UI.editor.ObjectType.db.PhotoBookDesc;

import java.util.List;

/**
 * One product group of the entrance menu: its thumbnails and the products under it.
 */
public class PrimaryProduct {
    public PhotoBookDesc.ProductPrimaryClass primaryType;
    public String thumbnailId;
    public String thumbnailHightedId;
    public List<MenuProduct> dsMenuProduct;
}
