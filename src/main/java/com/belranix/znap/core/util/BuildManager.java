/*
 * Reads the build type from the build.properties asset and configures DelibManager's server and
 * PKI-skip setting to match it. The singleton's constructor runs initServer once. initServer reads
 * the build type and sets skip-PKI: it is forced off for production; other builds take it from
 * skip_encryption only when no value is stored yet. It then picks the ServiceProvider for that
 * build type, unless a non-production build already has a stored one. readBuildType is static, so
 * it can be called without the instance, and getBuildFlavor returns a fixed flavor.
 */
package com.belranix.znap.core.util;

import android.content.Context;

import com.belranix.znap.delib.v3.ServiceProvider;
import com.belranix.znap.delib.v3.manager.DelibManager;
import com.belranix.znap.delib.v3.util.DataSecurityUtils;
import com.belranix.znap.delib.v3.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

public final class BuildManager {
    private static final String TAG = BuildManager.class
            .getSimpleName();

    private static BuildManager INSTANCE = null;
    private final Context context;

    public enum BuildType {
        BUILD_PRODUCTION(0),
        BUILD_AWS_SANDBOX_1(1),
        BUILD_AWS_SANDBOX_2(2),
        BUILD_AWS_SANDBOX_3(3),
        BUILD_TAGSIT01(4),
        BUILD_TAGSIT02(5),
        BUILD_TAGSIT03(6),
        BUILD_TAGSIT04(7),
        BUILD_TAGQA01(8),
        BUILD_TAGQA02(9),
        BUILD_TAGQA03(10),
        BUILD_TAGQA04(11),
        BUILD_TAGQA05(12),
        BUILD_TAGQA06(13);

        /**
         * Numeric code for each constant, equal to its position in the declaration order (0 to
         * 13).
         */
        public final int type;

        private BuildType(int type) {
            this.type = type;
        }

        /**
         * The input is a hash, not a name: each constant's name is hashed with MD5 and compared to
         * the input, and the first match wins. If nothing matches or MD5 is unavailable, the
         * result is BUILD_TAGSIT01. A null input throws NullPointerException at type.equals.
         */
        public static BuildType parseString(String type) {
            BuildType result = BUILD_TAGSIT01;
            try {
                for (BuildType buildType : BuildType.values()) {
                    String hash = DataSecurityUtils.hash("MD5", buildType.toString());
                    if (type.equals(hash)) {
                        result = buildType;
                        break;
                    }
                }
            } catch (NoSuchAlgorithmException e) {
                // ignore
            }
            return result;
        }
    }


    public enum BuildFlavor {
        SELLATIA("sellatia"), WALI("wali");

        private String value;

        private BuildFlavor(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public String toString() {
            return getValue();
        }
    }

    /**
     * The first call creates the instance with its context and runs initServer; later calls ignore
     * their context argument and return that same instance.
     */
    public static BuildManager getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new BuildManager(context);
        }
        return INSTANCE;
    }

    private BuildManager(Context context) {
        this.context = context;
        initServer();
    }


    /**
     * Returns BUILD_PRODUCTION only when the asset cannot be opened or loaded. If the file loads
     * but "build" is missing or unmatched, parseString's fallback BUILD_TAGSIT01 is returned
     * instead.
     */
    public static final BuildType readBuildType(Context context) {
        InputStream inputStream;
        BuildType buildType = BuildType.BUILD_PRODUCTION;
        try {
            inputStream = context.getResources().getAssets()
                    .open("build.properties");
            Properties properties = new Properties();
            properties.load(inputStream);
            buildType = BuildType.parseString(properties.getProperty("build", ""));
            Log.v(TAG, "properties: " + properties);
        } catch (NumberFormatException e) {
            Log.w(TAG, e);
        } catch (IOException e) {
            Log.w(TAG, e);
        }
        return buildType;
    }

    protected final void initServer() {
        ServiceProvider serviceProvider;

        BuildType buildType = readBuildType(context);
        // The stored provider is read before the switch so that non-production builds can keep it
        // and return early.
        serviceProvider = DelibManager.getInstance(context).getServiceProviderType(false);
        Log.d(TAG, "buildType: " + buildType);

        switch (buildType) {
            // Production always turns PKI skipping off and always falls through to the mapping
            // below, so any stored provider is replaced with PRODUCTION_SERVER.
            case BUILD_PRODUCTION:
                DelibManager.setSkipPKI(false, context);
                break;

            default:
                // Applies the asset's skip_encryption value only once: after a value is stored,
                // later runs leave it unchanged.
                if (!DelibManager.isSkipPKI(context).isPresent()) {
                    DelibManager.setSkipPKI(getInitEncryption(), context);
                }
                // A provider stored by an earlier run wins for non-production builds, so the
                // mapping below runs only when none is stored yet.
                if (serviceProvider != null) {
                    return;
                }
                break;
        }

        // Every constant has its own case, so the default branch is not reached with the current
        // constants.
        switch (buildType) {
            case BUILD_PRODUCTION:
                serviceProvider = ServiceProvider.PRODUCTION_SERVER;
                break;
            case BUILD_AWS_SANDBOX_1:
                serviceProvider = ServiceProvider.AWS_SANDBOX_1;
                break;
            case BUILD_AWS_SANDBOX_2:
                serviceProvider = ServiceProvider.AWS_SANDBOX_2;
                break;
            case BUILD_AWS_SANDBOX_3:
                serviceProvider = ServiceProvider.AWS_SANDBOX_3;
                break;
            case BUILD_TAGSIT01:
                serviceProvider = ServiceProvider.TAG_SIT01;
                break;
            case BUILD_TAGSIT02:
                serviceProvider = ServiceProvider.TAG_SIT02;
                break;
            case BUILD_TAGSIT03:
                serviceProvider = ServiceProvider.TAG_SIT03;
                break;
            case BUILD_TAGSIT04:
                serviceProvider = ServiceProvider.TAG_SIT04;
                break;
            case BUILD_TAGQA01:
                serviceProvider = ServiceProvider.TAG_QA01;
                break;
            case BUILD_TAGQA02:
                serviceProvider = ServiceProvider.TAG_QA02;
                break;
            case BUILD_TAGQA03:
                serviceProvider = ServiceProvider.TAG_QA03;
                break;
            case BUILD_TAGQA04:
                serviceProvider = ServiceProvider.TAG_QA04;
                break;
            case BUILD_TAGQA05:
                serviceProvider = ServiceProvider.TAG_QA05;
                break;
            case BUILD_TAGQA06:
                serviceProvider = ServiceProvider.TAG_QA06;
                break;
            default:
                serviceProvider = ServiceProvider.TAG_SIT01;
        }
        DelibManager.getInstance(context).setServiceProvider(serviceProvider);
    }


    /**
     * A missing skip_encryption key reads as "false", and Boolean.valueOf is true only for "true"
     * in any case: "TRUE" gives true, while "yes" or "1" give false. A failure to read the asset
     * also gives false.
     */
    private Boolean getInitEncryption() {
        InputStream inputStream;
        Boolean skipPki;

        try {
            inputStream = context.getResources().getAssets()
                    .open("build.properties");
            Properties properties = new Properties();
            properties.load(inputStream);
            skipPki = Boolean.valueOf(properties.getProperty("skip_encryption", "false"));
            Log.v(TAG, "skipPki: " + properties);
        } catch (IOException e) {
            skipPki = false;
            Log.w(TAG, e);
        }
        return skipPki;
    }


    /**
     * SELLATIA's value is "sellatia", so this always returns SELLATIA.
     */
    public static BuildFlavor getBuildFlavor() {
        for (BuildFlavor buildFlavor : BuildFlavor.values()) {
            if ("sellatia".equals(buildFlavor.toString())) {
                return buildFlavor;
            }
        }
        // Only reached if no flavor's value equals "sellatia".
        return BuildFlavor.SELLATIA;
    }
}
