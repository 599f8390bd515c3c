/*
 * Assembles a category request from a ready header, the client's package and version names, and
 * the category type; it only builds the request, and the caller sends it.
 */
package com.belrafen.request;

import com.belrafen.client.ClientInfo;
import com.belrafen.proto.CommonProto;
import com.belrafen.proto.GameData;

/** The request of the game categories (REQUEST_GAME_CATEGORY). */
public class CategoryRequestBuilder {
    public static GameData.CategoryRequest build(CommonProto.RequestHeader header, ClientInfo client,
                                                 GameData.CategoryType type) {
        // The client's two strings are copied into a nested Client message, and a null one makes
        // the protobuf setter throw.
        return GameData.CategoryRequest.newBuilder()
                .setHeader(header)
                .setClient(CommonProto.Client.newBuilder()
                        .setPackageName(client.packageName)
                        .setVersionName(client.versionName))
                .setType(type)
                .build();
    }
}
