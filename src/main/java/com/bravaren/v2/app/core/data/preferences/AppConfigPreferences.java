package com.bravaren.v2.app.core.data.preferences;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class AppConfigPreferences extends
        GeneratedMessageLite<AppConfigPreferences, AppConfigPreferences.Builder> implements MessageLiteOrBuilder {
    private static final AppConfigPreferences DEFAULT_INSTANCE;
    public static final int UPDATEPREFERENCES_FIELD_NUMBER = 1;
    private static volatile Parser<AppConfigPreferences> PARSER = null;
    private Internal.ProtobufList<AppUpdatePreferences> updatePreferences_ = emptyProtobufList();

    public static final class AppUpdatePreferences extends
            GeneratedMessageLite<AppUpdatePreferences, AppUpdatePreferences.Builder> implements AppConfigPreferencesOrBuilder {
        public static final int CUSTOMDESCRIPTION_FIELD_NUMBER = 4;
        public static final int CUSTOMHEADLINE_FIELD_NUMBER = 3;
        public static final int CUSTOMIMAGEURL_FIELD_NUMBER = 5;
        public static final int CUSTOMNEXTSTEPBUTTONTEXT_FIELD_NUMBER = 8;
        public static final int CUSTOMNEXTSTEPURL_FIELD_NUMBER = 7;
        private static final AppUpdatePreferences DEFAULT_INSTANCE;
        public static final int ISNEXTSTEPBUTTONVISIBLE_FIELD_NUMBER = 6;
        public static final int ISSKIPPABLE_FIELD_NUMBER = 9;
        public static final int MAXVERSION_FIELD_NUMBER = 2;
        public static final int MINVERSION_FIELD_NUMBER = 1;
        private static volatile Parser<AppUpdatePreferences> PARSER;
        private int bitField0_;
        private boolean isNextStepButtonVisible_;
        private boolean isSkippable_;
        private String minVersion_ = "";
        private String maxVersion_ = "";
        private String customHeadline_ = "";
        private String customDescription_ = "";
        private String customImageUrl_ = "";
        private String customNextStepURL_ = "";
        private String customNextStepButtonText_ = "";

        private AppUpdatePreferences() {
        }

        public static final class Builder extends GeneratedMessageLite.Builder<AppUpdatePreferences, Builder> implements AppConfigPreferencesOrBuilder {
            private Builder() {
                super(AppUpdatePreferences.DEFAULT_INSTANCE);
            }

            public String getMinVersion() {
                return ((AppUpdatePreferences) this.instance).getMinVersion();
            }

            public ByteString getMinVersionBytes() {
                return ((AppUpdatePreferences) this.instance).getMinVersionBytes();
            }

            public Builder setMinVersion(String value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setMinVersion(value);
                return this;
            }

            public Builder setMinVersionBytes(ByteString value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setMinVersionBytes(value);
                return this;
            }

            public Builder clearMinVersion() {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).clearMinVersion();
                return this;
            }

            public String getMaxVersion() {
                return ((AppUpdatePreferences) this.instance).getMaxVersion();
            }

            public ByteString getMaxVersionBytes() {
                return ((AppUpdatePreferences) this.instance).getMaxVersionBytes();
            }

            public Builder setMaxVersion(String value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setMaxVersion(value);
                return this;
            }

            public Builder setMaxVersionBytes(ByteString value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setMaxVersionBytes(value);
                return this;
            }

            public Builder clearMaxVersion() {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).clearMaxVersion();
                return this;
            }

            public boolean hasCustomHeadline() {
                return ((AppUpdatePreferences) this.instance).hasCustomHeadline();
            }

            public String getCustomHeadline() {
                return ((AppUpdatePreferences) this.instance).getCustomHeadline();
            }

            public ByteString getCustomHeadlineBytes() {
                return ((AppUpdatePreferences) this.instance).getCustomHeadlineBytes();
            }

            public Builder setCustomHeadline(String value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setCustomHeadline(value);
                return this;
            }

            public Builder setCustomHeadlineBytes(ByteString value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setCustomHeadlineBytes(value);
                return this;
            }

            public Builder clearCustomHeadline() {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).clearCustomHeadline();
                return this;
            }

            public boolean hasCustomDescription() {
                return ((AppUpdatePreferences) this.instance).hasCustomDescription();
            }

            public String getCustomDescription() {
                return ((AppUpdatePreferences) this.instance).getCustomDescription();
            }

            public ByteString getCustomDescriptionBytes() {
                return ((AppUpdatePreferences) this.instance).getCustomDescriptionBytes();
            }

            public Builder setCustomDescription(String value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setCustomDescription(value);
                return this;
            }

            public Builder setCustomDescriptionBytes(ByteString value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setCustomDescriptionBytes(value);
                return this;
            }

            public Builder clearCustomDescription() {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).clearCustomDescription();
                return this;
            }

            public boolean hasCustomImageUrl() {
                return ((AppUpdatePreferences) this.instance).hasCustomImageUrl();
            }

            public String getCustomImageUrl() {
                return ((AppUpdatePreferences) this.instance).getCustomImageUrl();
            }

            public ByteString getCustomImageUrlBytes() {
                return ((AppUpdatePreferences) this.instance).getCustomImageUrlBytes();
            }

            public Builder setCustomImageUrl(String value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setCustomImageUrl(value);
                return this;
            }

            public Builder setCustomImageUrlBytes(ByteString value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setCustomImageUrlBytes(value);
                return this;
            }

            public Builder clearCustomImageUrl() {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).clearCustomImageUrl();
                return this;
            }

            public boolean getIsNextStepButtonVisible() {
                return ((AppUpdatePreferences) this.instance).getIsNextStepButtonVisible();
            }

            public Builder setIsNextStepButtonVisible(boolean value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setIsNextStepButtonVisible(value);
                return this;
            }

            public Builder clearIsNextStepButtonVisible() {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).clearIsNextStepButtonVisible();
                return this;
            }

            public boolean hasCustomNextStepURL() {
                return ((AppUpdatePreferences) this.instance).hasCustomNextStepURL();
            }

            public String getCustomNextStepURL() {
                return ((AppUpdatePreferences) this.instance).getCustomNextStepURL();
            }

            public ByteString getCustomNextStepURLBytes() {
                return ((AppUpdatePreferences) this.instance).getCustomNextStepURLBytes();
            }

            public Builder setCustomNextStepURL(String value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setCustomNextStepURL(value);
                return this;
            }

            public Builder setCustomNextStepURLBytes(ByteString value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setCustomNextStepURLBytes(value);
                return this;
            }

            public Builder clearCustomNextStepURL() {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).clearCustomNextStepURL();
                return this;
            }

            public boolean hasCustomNextStepButtonText() {
                return ((AppUpdatePreferences) this.instance).hasCustomNextStepButtonText();
            }

            public String getCustomNextStepButtonText() {
                return ((AppUpdatePreferences) this.instance).getCustomNextStepButtonText();
            }

            public ByteString getCustomNextStepButtonTextBytes() {
                return ((AppUpdatePreferences) this.instance).getCustomNextStepButtonTextBytes();
            }

            public Builder setCustomNextStepButtonText(String value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setCustomNextStepButtonText(value);
                return this;
            }

            public Builder setCustomNextStepButtonTextBytes(ByteString value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setCustomNextStepButtonTextBytes(value);
                return this;
            }

            public Builder clearCustomNextStepButtonText() {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).clearCustomNextStepButtonText();
                return this;
            }

            public boolean getIsSkippable() {
                return ((AppUpdatePreferences) this.instance).getIsSkippable();
            }

            public Builder setIsSkippable(boolean value) {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).setIsSkippable(value);
                return this;
            }

            public Builder clearIsSkippable() {
                copyOnWrite();
                ((AppUpdatePreferences) this.instance).clearIsSkippable();
                return this;
            }
        }

        public boolean hasCustomHeadline() {
            return (this.bitField0_ & 1) != 0;
        }

        private void setCustomHeadline(String str) {
            str.getClass();
            this.bitField0_ |= 1;
            this.customHeadline_ = str;
        }

        public ByteString getCustomHeadlineBytes() {
            return ByteString.copyFromUtf8(this.customHeadline_);
        }

        private void setCustomHeadlineBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.customHeadline_ = value.toStringUtf8();
            this.bitField0_ |= 1;
        }

        private void clearCustomHeadline() {
            this.bitField0_ &= -2;
            this.customHeadline_ = getDefaultInstance().getCustomHeadline();
        }

        public boolean hasCustomDescription() {
            return (this.bitField0_ & 2) != 0;
        }

        private void setCustomDescription(String str) {
            str.getClass();
            this.bitField0_ |= 2;
            this.customDescription_ = str;
        }

        public ByteString getCustomDescriptionBytes() {
            return ByteString.copyFromUtf8(this.customDescription_);
        }

        private void setCustomDescriptionBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.customDescription_ = value.toStringUtf8();
            this.bitField0_ |= 2;
        }

        private void clearCustomDescription() {
            this.bitField0_ &= -3;
            this.customDescription_ = getDefaultInstance().getCustomDescription();
        }

        public boolean hasCustomImageUrl() {
            return (this.bitField0_ & 4) != 0;
        }

        private void setCustomImageUrl(String str) {
            str.getClass();
            this.bitField0_ |= 4;
            this.customImageUrl_ = str;
        }

        public ByteString getCustomImageUrlBytes() {
            return ByteString.copyFromUtf8(this.customImageUrl_);
        }

        private void setCustomImageUrlBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.customImageUrl_ = value.toStringUtf8();
            this.bitField0_ |= 4;
        }

        private void clearCustomImageUrl() {
            this.bitField0_ &= -5;
            this.customImageUrl_ = getDefaultInstance().getCustomImageUrl();
        }

        private void setIsNextStepButtonVisible(boolean z) {
            this.isNextStepButtonVisible_ = z;
        }

        private void clearIsNextStepButtonVisible() {
            this.isNextStepButtonVisible_ = false;
        }

        public boolean hasCustomNextStepURL() {
            return (this.bitField0_ & 8) != 0;
        }

        private void setCustomNextStepURL(String str) {
            str.getClass();
            this.bitField0_ |= 8;
            this.customNextStepURL_ = str;
        }

        public ByteString getCustomNextStepURLBytes() {
            return ByteString.copyFromUtf8(this.customNextStepURL_);
        }

        private void setCustomNextStepURLBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.customNextStepURL_ = value.toStringUtf8();
            this.bitField0_ |= 8;
        }

        private void clearCustomNextStepURL() {
            this.bitField0_ &= -9;
            this.customNextStepURL_ = getDefaultInstance().getCustomNextStepURL();
        }

        public boolean hasCustomNextStepButtonText() {
            return (this.bitField0_ & 16) != 0;
        }

        private void setCustomNextStepButtonText(String str) {
            str.getClass();
            this.bitField0_ |= 16;
            this.customNextStepButtonText_ = str;
        }

        public ByteString getCustomNextStepButtonTextBytes() {
            return ByteString.copyFromUtf8(this.customNextStepButtonText_);
        }

        private void setCustomNextStepButtonTextBytes(ByteString value) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.customNextStepButtonText_ = value.toStringUtf8();
            this.bitField0_ |= 16;
        }

        private void clearCustomNextStepButtonText() {
            this.bitField0_ &= -17;
            this.customNextStepButtonText_ = getDefaultInstance().getCustomNextStepButtonText();
        }

        private void setIsSkippable(boolean z) {
            this.isSkippable_ = z;
        }

        private void clearIsSkippable() {
            this.isSkippable_ = false;
        }

        private void setMinVersion(String str) {
            str.getClass();
            this.minVersion_ = str;
        }

        private void setMinVersionBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.minVersion_ = byteString.toStringUtf8();
        }

        private void clearMinVersion() {
            this.minVersion_ = getDefaultInstance().getMinVersion();
        }

        private void setMaxVersion(String str) {
            str.getClass();
            this.maxVersion_ = str;
        }

        private void setMaxVersionBytes(ByteString byteString) {
            AbstractMessageLite.checkByteStringIsUtf8(byteString);
            this.maxVersion_ = byteString.toStringUtf8();
        }

        private void clearMaxVersion() {
            this.maxVersion_ = getDefaultInstance().getMaxVersion();
        }

        public String getMinVersion() {
            return this.minVersion_;
        }

        public ByteString getMinVersionBytes() {
            return ByteString.copyFromUtf8(this.minVersion_);
        }

        public String getMaxVersion() {
            return this.maxVersion_;
        }

        public ByteString getMaxVersionBytes() {
            return ByteString.copyFromUtf8(this.maxVersion_);
        }

        public String getCustomHeadline() {
            return this.customHeadline_;
        }

        public String getCustomDescription() {
            return this.customDescription_;
        }

        public String getCustomImageUrl() {
            return this.customImageUrl_;
        }

        public boolean getIsNextStepButtonVisible() {
            return this.isNextStepButtonVisible_;
        }

        public String getCustomNextStepURL() {
            return this.customNextStepURL_;
        }

        public String getCustomNextStepButtonText() {
            return this.customNextStepButtonText_;
        }

        public boolean getIsSkippable() {
            return this.isSkippable_;
        }

        public static AppUpdatePreferences parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (AppUpdatePreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppUpdatePreferences parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (AppUpdatePreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppUpdatePreferences parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (AppUpdatePreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppUpdatePreferences parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (AppUpdatePreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppUpdatePreferences parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (AppUpdatePreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static AppUpdatePreferences parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (AppUpdatePreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static AppUpdatePreferences parseFrom(InputStream input) throws IOException {
            return (AppUpdatePreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppUpdatePreferences parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (AppUpdatePreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppUpdatePreferences parseDelimitedFrom(InputStream input) throws IOException {
            return (AppUpdatePreferences) parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static AppUpdatePreferences parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (AppUpdatePreferences) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static AppUpdatePreferences parseFrom(CodedInputStream input) throws IOException {
            return (AppUpdatePreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static AppUpdatePreferences parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (AppUpdatePreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(AppUpdatePreferences prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        @Override // com.google.protobuf.GeneratedMessageLite
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new AppUpdatePreferences();
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case NEW_BUILDER:
                    return new Builder();
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<AppUpdatePreferences> parser = PARSER;
                    if (parser == null) {
                        synchronized (AppUpdatePreferences.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\t\0\u0001\u0001\t\t\0\0\0\u0001\u0208\u0002\u0208\u0003\u1208\0\u0004\u1208\u0001\u0005\u1208\u0002\u0006\u0007\u0007\u1208\u0003\b\u1208\u0004\t\u0007", new Object[]{"bitField0_", "minVersion_", "maxVersion_", "customHeadline_", "customDescription_", "customImageUrl_", "isNextStepButtonVisible_", "customNextStepURL_", "customNextStepButtonText_", "isSkippable_"});
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            AppUpdatePreferences defaultInstance = new AppUpdatePreferences();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(AppUpdatePreferences.class, defaultInstance);
        }

        public static AppUpdatePreferences getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<AppUpdatePreferences> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface AppConfigPreferencesOrBuilder extends MessageLiteOrBuilder {
    }

    public static final class Builder extends GeneratedMessageLite.Builder<AppConfigPreferences, Builder> implements MessageLiteOrBuilder {
        private Builder() {
            super(AppConfigPreferences.DEFAULT_INSTANCE);
        }

        public Builder addAllUpdatePreferences(Iterable<? extends AppUpdatePreferences> iterable) {
            copyOnWrite();
            ((AppConfigPreferences) this.instance).addAllUpdatePreferences(iterable);
            return this;
        }

        public Builder clearUpdatePreferences() {
            copyOnWrite();
            ((AppConfigPreferences) this.instance).clearUpdatePreferences();
            return this;
        }

        public Builder addUpdatePreferences(AppUpdatePreferences.Builder builder) {
            copyOnWrite();
            ((AppConfigPreferences) this.instance).addUpdatePreferences((AppUpdatePreferences) builder.build());
            return this;
        }

        public Builder addUpdatePreferences(int index, AppUpdatePreferences.Builder builder) {
            copyOnWrite();
            ((AppConfigPreferences) this.instance).addUpdatePreferences(index, (AppUpdatePreferences) builder.build());
            return this;
        }

        public List<AppUpdatePreferences> getUpdatePreferencesList() {
            return Collections.unmodifiableList(((AppConfigPreferences) this.instance).getUpdatePreferencesList());
        }

        public AppUpdatePreferences getUpdatePreferences(int index) {
            return ((AppConfigPreferences) this.instance).getUpdatePreferences(index);
        }

        public Builder setUpdatePreferences(int index, AppUpdatePreferences.Builder builder) {
            copyOnWrite();
            ((AppConfigPreferences) this.instance).setUpdatePreferences(index, (AppUpdatePreferences) builder.build());
            return this;
        }

        public Builder addUpdatePreferences(AppUpdatePreferences value) {
            copyOnWrite();
            ((AppConfigPreferences) this.instance).addUpdatePreferences(value);
            return this;
        }

        public Builder setUpdatePreferences(int index, AppUpdatePreferences value) {
            copyOnWrite();
            ((AppConfigPreferences) this.instance).setUpdatePreferences(index, value);
            return this;
        }

        public Builder addUpdatePreferences(int index, AppUpdatePreferences value) {
            copyOnWrite();
            ((AppConfigPreferences) this.instance).addUpdatePreferences(index, value);
            return this;
        }

        public Builder removeUpdatePreferences(int index) {
            copyOnWrite();
            ((AppConfigPreferences) this.instance).removeUpdatePreferences(index);
            return this;
        }

        public int getUpdatePreferencesCount() {
            return ((AppConfigPreferences) this.instance).getUpdatePreferencesCount();
        }
    }

    private AppConfigPreferences() {
    }

    private void addAllUpdatePreferences(Iterable<? extends AppUpdatePreferences> values) {
        ensureUpdatePreferencesIsMutable();
        AbstractMessageLite.addAll(values, this.updatePreferences_);
    }

    private void clearUpdatePreferences() {
        this.updatePreferences_ = emptyProtobufList();
    }

    private void ensureUpdatePreferencesIsMutable() {
        Internal.ProtobufList<AppUpdatePreferences> tmp = this.updatePreferences_;
        if (!tmp.isModifiable()) {
            this.updatePreferences_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public List<AppUpdatePreferences> getUpdatePreferencesList() {
        return this.updatePreferences_;
    }

    public List<? extends AppConfigPreferencesOrBuilder> getUpdatePreferencesOrBuilderList() {
        return this.updatePreferences_;
    }

    public int getUpdatePreferencesCount() {
        return this.updatePreferences_.size();
    }

    public AppUpdatePreferences getUpdatePreferences(int index) {
        return this.updatePreferences_.get(index);
    }

    public AppConfigPreferencesOrBuilder getUpdatePreferencesOrBuilder(int index) {
        return this.updatePreferences_.get(index);
    }

    private void setUpdatePreferences(int index, AppUpdatePreferences value) {
        value.getClass();
        ensureUpdatePreferencesIsMutable();
        this.updatePreferences_.set(index, value);
    }

    private void addUpdatePreferences(AppUpdatePreferences value) {
        value.getClass();
        ensureUpdatePreferencesIsMutable();
        this.updatePreferences_.add(value);
    }

    private void addUpdatePreferences(int index, AppUpdatePreferences value) {
        value.getClass();
        ensureUpdatePreferencesIsMutable();
        this.updatePreferences_.add(index, value);
    }

    private void removeUpdatePreferences(int index) {
        ensureUpdatePreferencesIsMutable();
        this.updatePreferences_.remove(index);
    }

    public static AppConfigPreferences parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (AppConfigPreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppConfigPreferences parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (AppConfigPreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppConfigPreferences parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (AppConfigPreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppConfigPreferences parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (AppConfigPreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppConfigPreferences parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (AppConfigPreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AppConfigPreferences parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (AppConfigPreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AppConfigPreferences parseFrom(InputStream input) throws IOException {
        return (AppConfigPreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AppConfigPreferences parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (AppConfigPreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AppConfigPreferences parseDelimitedFrom(InputStream input) throws IOException {
        return (AppConfigPreferences) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AppConfigPreferences parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (AppConfigPreferences) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AppConfigPreferences parseFrom(CodedInputStream input) throws IOException {
        return (AppConfigPreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AppConfigPreferences parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (AppConfigPreferences) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(AppConfigPreferences prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AppConfigPreferences();
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case NEW_BUILDER:
                return new Builder();
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<AppConfigPreferences> parser = PARSER;
                if (parser == null) {
                    synchronized (AppConfigPreferences.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", new Object[]{"updatePreferences_", AppUpdatePreferences.class});
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        AppConfigPreferences defaultInstance = new AppConfigPreferences();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(AppConfigPreferences.class, defaultInstance);
    }

    public static AppConfigPreferences getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AppConfigPreferences> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
