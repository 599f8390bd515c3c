package com.belrafen.mine;

import com.belrafen.net.NetCallback;
import com.belrafen.net.NetResponse;
import com.belrafen.pk.EntryGroup;
import com.belrafen.proto.SearchProto;
import com.belrafen.request.MineRequest;
import com.belrafen.user.TaskManager;

/** Loads the Mine page's modules before they are shown, and keeps the entry tiles' group. */
public class MinePreloader {
    private static EntryGroup entryGroup;

    /** The group of the module that has entries, or null until a load brought one. */
    public static EntryGroup getEntryGroup() {
        return entryGroup;
    }

    /** Loads the modules; the callback hears when it is over, loaded or not. */
    public static void preload(final TaskManager.Callback callback) {
        MineRequest.requestMineBanners(new NetCallback() {
            @Override
            public void onSuccess(NetResponse response) {
                for (SearchProto.Module module : ((SearchProto.ModuleListResponse) response.data).getModulesList()) {
                    if (module.getEntriesCount() > 0) {
                        entryGroup = new EntryGroup(module);
                    }
                }
                callback.onFinish();
            }

            @Override
            public void onFailure(NetResponse response) {
                callback.onFinish();
            }
        });
    }
}
