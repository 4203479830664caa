package measurement.internal;

import java.util.List;

public final class ClientConfig extends ProtoMessage implements MessageOrBuilder {
   private int flags;
   private int version;
   private boolean strict;
   private boolean debug;
   private boolean verbose;
   private boolean enabled;
   private SettingsMessage settings;
   private String appId;
   private ProtoListImpl items;
   private static final ClientConfig DEFAULT_INSTANCE;

   public ClientConfig() {
      this.appId = "";
      this.items = ProtoListProto.EMPTY;
   }

   @Override
   public final Object dispatch(int operation) {
      switch(operation) {
         case 1:
            return (byte) 1;
         case 3:
            Object[] params = new Object[]{"", "", "", "", ItemMessage.class, "", "", "", "", ""};
            // The info string's first char holds the syntax flags (1 = proto2); an empty one has none.
            return new RawMessageInfo(DEFAULT_INSTANCE, "\u0001", params);
         case 4:
            return new ClientConfig();
         case 5:
            return new ClientConfigBuilderLite(null);
         case 6:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }

   public static void setAppId(ClientConfig config, String appId) {
      config.flags |= 2;
      config.appId = appId;
   }

   public static void setItem(ClientConfig config, int index, ItemMessage item) {
      ProtoListImpl currentItems = config.items;
      if (!currentItems.isMutable()) {
         config.items = ProtoMessage.mutableCopy(currentItems);
      }

      config.items.set(index, item);
   }

   public static ClientConfigBuilderLite newBuilder() {
      return (ClientConfigBuilderLite)DEFAULT_INSTANCE.createBuilder();
   }

   public static ClientConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final boolean isVerbose() {
      return this.verbose;
   }

   public final boolean isDebug() {
      return this.debug;
   }

   public final boolean isStrict() {
      return this.strict;
   }

   public final boolean hasInterval() {
      return (this.flags & 8) != 0;
   }

   public final boolean hasVersion() {
      return (this.flags & 1) != 0;
   }

   public final boolean hasExtra() {
      return (this.flags & 64) != 0;
   }

   public final int getItemCount() {
      return this.items.size();
   }

   public final int getVersion() {
      return this.version;
   }

   public final ItemMessage getItem(int index) {
      return (ItemMessage)this.items.get(index);
   }

   public final SettingsMessage getSettings() {
      SettingsMessage currentSettings = this.settings;
      if (currentSettings == null) {
         currentSettings = SettingsMessage.getDefaultInstance();
      }

      return currentSettings;
   }

   public final String getAppId() {
      return this.appId;
   }

   public final List getItemList() {
      return this.items;
   }

   static {
      ClientConfig defaultInstance = new ClientConfig();
      DEFAULT_INSTANCE = defaultInstance;
      ProtoMessage.registerDefaultInstance(ClientConfig.class, defaultInstance);
   }
}
