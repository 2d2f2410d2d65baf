/*
 * Client entry point that does no client-side setup, because onInitializeClient has an empty body.
 */
package me.andy.statsmod.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * 客户端逻辑入口类
 * 实现了 ClientModInitializer 接口以在客户端环境初始化。
 */
@Environment(EnvType.CLIENT)
public class StatsmodClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
    }
}
