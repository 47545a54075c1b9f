#!/usr/bin/env bash
# Called by Maven (antrun, generate-sources) from the project root: unzips the support AARs that
# dependency:copy-dependencies left in target/aar, puts their classes on the class path, links
# the app's res with theirs through Debian's aapt (R.java, target/resources.ap_) and writes the
# config that Robolectric reads.
set -e
root=$PWD
res=()
for kind in main test; do
  out=target/classes; [ $kind = test ] && out=target/test-classes
  mkdir -p $out
  for aar in $(find target/aar/$kind -name '*.aar' 2>/dev/null); do
    dir=target/aar-x/${aar#target/aar/}
    mkdir -p $dir
    (cd $dir && jar xf "$root/$aar")
    [ -f $dir/classes.jar ] && (cd $out && jar xf "$root/$dir/classes.jar")
    [ $kind = main ] && [ -d $dir/res ] && res+=(-S $dir/res)
  done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -A src/main/assets -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.belsarex.erodebusinfo
END
