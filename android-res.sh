#!/usr/bin/env bash
# Android resources for the Maven build: unpacks the aars that maven-dependency-plugin copied to
# target/aar, puts their classes on the classpath (target/classes) and runs Debian's aapt, which
# writes R.java (target/generated-sources/r) and the resource apk target/resources.ap_.
set -e
cd "$(dirname "$0")"
framework_res=$1
out=target
mkdir -p $out/classes $out/generated-sources/r
res=()
packages=""
mkdir -p $out/test-classes
for group in support androidx test; do
  classes=$out/classes
  [ $group = test ] && classes=$out/test-classes
  for aar in $out/aar/$group/*.aar; do
    dir=$out/aar/unpacked/$group/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d $classes -x 'META-INF/*' > /dev/null 2>&1; fi
      done
    fi
    [ $group = test ] && continue
    packages="$packages$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1):"
    # androidx res repeats the support res under other names: only its R class is made
    if [ $group = support ] && [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework_res" \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$packages" \
  -J $out/generated-sources/r -F $out/resources.ap_
