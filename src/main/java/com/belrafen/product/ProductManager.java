package com.belrafen.product;

import com.belrafen.protocol.ProductProto.ProductId;

/** Which of the maker's products this build is. */
public class ProductManager {
    private static final ProductManager INSTANCE = new ProductManager();

    public static ProductManager getInstance() {
        return INSTANCE;
    }

    public ProductId getProductId() {
        return ProductId.PI_XXGameAssistant;
    }
}
