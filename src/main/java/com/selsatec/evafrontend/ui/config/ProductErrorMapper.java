/*
 * Maps any Throwable to a new ProductModelJson with result -1112 and the no_data_return text,
 * without reading the throwable. Because that result is nonzero, ModuleConfigCallback.onValue
 * sends such a reply to its failure branch, which shows add_module_failed followed by this text.
 */
package com.selsatec.evafrontend.ui.config;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selsatec.evafrontend.R;
import com.selsatec.evafrontend.entity.ProductModelJson;

import io.reactivex.functions.Function;

class ProductErrorMapper implements Function<Throwable, ProductModelJson> {
    final ModuleConfigActivity activity;
    final Context context;

    ProductErrorMapper(ModuleConfigActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public ProductModelJson apply(@NonNull Throwable throwable) {
        final ProductModelJson productModelJson = new ProductModelJson();
        productModelJson.result = -1112;
        productModelJson.desc = context.getString(R.string.no_data_return);
        return productModelJson;
    }
}
