#!/usr/bin/env bash
# Does what the Android Gradle plugin would: puts the unpacked AARs' classes on the class path,
# links the app's resources with theirs (Debian's aapt), writes R for every package that reads it,
# R2 for the ButterKnife modules, and the resource package that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/r
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FRAMEWORK ] || {
    echo "resources.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }

# the app's own packages whose R the code imports, and those whose R2 ButterKnife annotations name
APP_PACKAGES="com.raltarex.motor.account com.raltarex.motor.base com.raltarex.motor.lib.amap com.raltarex.motor.lib.base
 com.raltarex.motor.lib.paging com.raltarex.motor.lib.uikit com.raltarex.motor.message com.raltarex.motor.mine
 com.raltarex.motor.motorcycle"
R2_PACKAGES="com.raltarex.motor.account com.raltarex.motor.base com.raltarex.motor.lib.amap com.raltarex.motor.message
 com.raltarex.motor.mine com.raltarex.motor.motorcycle"
# old support libraries (com.android.support, android.arch): their classes serve ARouter, their
# resources would clash with AndroidX's

rm -rf $GEN $T/aar-res && mkdir -p $GEN $T/aars $T/aar-res $T/classes $T/test-classes/com/android/tools
res_args=() packages=()
for aar in $T/aar-files/*.aar; do
    d=$T/aars/$(basename "$aar" .aar)
    [ "$aar" -nt "$d" ] && rm -rf "$d" && unzip -qo "$aar" -d "$d"
done
# Jetifier, as the Android build runs it (android.enableJetifier): the classes of libraries built
# against the old support library (SmartRefresh) name AndroidX instead; build/Jetify.java
jetify=()
for d in $T/aars/*/; do
    name=$(basename "$d")
    [[ $name == com.android.support.* || $name == android.arch.* ]] && continue
    for jar in "$d"classes.jar "$d"libs/*.jar; do
        out="$d"jetified-$(basename "$jar")
        [ -f "$jar" ] && [ "$jar" -nt "$out" ] && jetify+=("$jar" "$out")
    done
done
[ ${#jetify[@]} -eq 0 ] || java -cp "$T/jetifier/*" build/Jetify.java "${jetify[@]}"
for d in $T/aars/*/; do
    name=$(basename "$d")
    for jar in "$d"classes.jar "$d"libs/*.jar; do
        [ -f "$d"jetified-$(basename "$jar") ] && jar="$d"jetified-$(basename "$jar")
        [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
    done
    [ -f "$d"AndroidManifest.xml ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)")
    if [ -d "$d"res ] && [[ $name != com.android.support.* && $name != android.arch.* ]]; then
        cp -r "$d"res $T/aar-res/$name
        # three things this aapt rejects in newer AARs, rewritten mechanically
        find $T/aar-res/$name -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
            -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' \
            -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        find $T/aar-res/$name -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
        res_args+=(-S $T/aar-res/$name)
    fi
done
extra=$(printf '%s\n' $APP_PACKAGES "${packages[@]}" | grep -v '^com.raltarex.motor$' | sort -u | paste -sd: -)
assets=() ; [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res \
    "${res_args[@]}" "${assets[@]}" -I $FRAMEWORK -J $GEN --extra-packages "$extra" -F $T/resources.ap_

for p in $R2_PACKAGES; do
    dir=$GEN/${p//.//}
    sed 's/public final class R {/public final class R2 {/' $dir/R.java > $dir/R2.java
done

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.raltarex.motor
PROPS
