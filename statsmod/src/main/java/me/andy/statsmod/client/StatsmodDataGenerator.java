package me.andy.statsmod.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/**
 * 数据生成入口类
 * 仅在客户端环境运行。
 */
@Environment(EnvType.CLIENT)
public class StatsmodDataGenerator implements DataGeneratorEntrypoint {

    /**
     * 这个方法是数据生成的入口点。
     */
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        // 目前不生成任何数据，只创建一个 pack。
        fabricDataGenerator.createPack();
    }
}
