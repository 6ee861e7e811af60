#!/bin/bash
# Unpacks the AARs onto the class path and makes R (and R2 for the app's own packages) with aapt.
# Usage: prepare.sh main|test <aar files...>
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mode=$1; shift
if [ "$mode" = test ]; then
  for a in "$@"; do unzip -qo "$a" classes.jar -d $T/aars/test && unzip -qo $T/aars/test/classes.jar -d $T/test-classes -x 'META-INF/*'; done
  mkdir -p $T/test-classes/com/android/tools
  printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.telvavex.module_app\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/app.ap_" > $T/test-classes/com/android/tools/test_config.properties
  exit 0
fi
repo=$1; shift
# The ARouter compiler knows fragments only as android.support.v4.app.Fragment: jetify it and
# install the result locally as arouter-compiler 1.5.2-jetified.
J=$repo/com/alibaba/arouter-compiler/1.5.2-jetified
if [ ! -f $J/arouter-compiler-1.5.2-jetified.jar ]; then
  rm -rf $T/jetify/x && mkdir -p $T/jetify/x $J && (cd $T/jetify/x && unzip -qo ../arouter-compiler-1.5.2.jar)
  grep -rl android.support $T/jetify/x | xargs perl build/jetify.pl
  (cd $T/jetify/x && jar cfM $J/arouter-compiler-1.5.2-jetified.jar .)
  sed 's#<version>1.5.2</version>#<version>1.5.2-jetified</version>#' $T/jetify/arouter-compiler-1.5.2.pom > $J/arouter-compiler-1.5.2-jetified.pom
fi
APP_PKGS="com.belraren.common com.telvavex.module_app com.telvavex.module_mine com.telvavex.module_square com.telvavex.module_task com.dravitro.adlibrary"
OTHER_PKGS="com.belraren.dynamic_config com.bbsdk.custom com.bbsdk.net"
list=$(printf '%s\n' "$@" | sort)
if [ "$list" != "$(cat $T/aars/list 2>/dev/null)" ]; then
  rm -rf $T/aars $T/classes $T/app.ap_
  mkdir -p $T/aars $T/classes
  for a in $list; do
    d=$T/aars/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*'; done
  done
  # ARouter's API calls support-library classes: jetify it too
  grep -rl android/support $T/classes/com/alibaba/android/arouter | xargs perl build/jetify.pl
  echo "$list" > $T/aars/list
fi
# aapt runs only when a resource or the manifest changed
if [ -f $T/app.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml -newer $T/app.ap_ -print -quit)" ]; then exit 0; fi
res=(-S src/main/res); pkgs=""
for d in $T/aars/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res")
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
for p in $APP_PKGS $OTHER_PKGS; do pkgs="$pkgs:$p"; done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets ) \
  --extra-packages "${pkgs#:}" -J $T/generated-sources/r -F $T/app.ap_
# drop aapt's javadoc; R2 is R under another name, for ButterKnife's annotations
find $T/generated-sources/r -name R.java -print0 | xargs -0 perl -0pi -e 's#/\*\*.*?\*/\s*##gs'
for p in $APP_PKGS; do
  d=$T/generated-sources/r/${p//.//}
  sed -e 's/public final class R {/public final class R2 {/' "$d/R.java" > "$d/R2.java"
done
