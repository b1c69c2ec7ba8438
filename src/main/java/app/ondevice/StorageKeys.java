/*
 * Builds storage keys by appending a fixed suffix to the store's key prefix, so stores with
 * different prefixes never share keys. For example, prefix "p_" gives "p_Contents" for contents
 * and "p_Interests" for interests.
 */
package app.ondevice;

public final class StorageKeys {

    public static String getSessionResponseKey(OnDeviceStorage dictDiskStore) {
        return dictDiskStore.getKeyPrefix() + "onDeviceSessionResponse";
    }

    public static String getContentsKey(OnDeviceStorage dictDiskStore) {
        return dictDiskStore.getKeyPrefix() + "Contents";
    }

    public static String getDictionaryKey(OnDeviceStorage dictDiskStore) {
        return dictDiskStore.getKeyPrefix() + "Dictionary";
    }

    public static String getNewDataKey(OnDeviceStorage dictDiskStore) {
        return dictDiskStore.getKeyPrefix() + "newOnDeviceData";
    }

    public static String getStorageKey(OnDeviceStorage dictDiskStore) {
        return dictDiskStore.getKeyPrefix() + "CelebrusOnDeviceStorage";
    }

    public static String getInterestsKey(OnDeviceStorage dictDiskStore) {
        return dictDiskStore.getKeyPrefix() + "Interests";
    }
}
