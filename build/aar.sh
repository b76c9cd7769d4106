#!/usr/bin/env bash
# Called by Maven (generate-sources): unzips the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes on the classpath (main: target/classes, test: target/test-classes)
# and compiles the app's and the libraries' resources with Debian's aapt into the R classes
# (target/generated-sources/r) and the resource package that Robolectric loads (target/resources.ap_).
set -e
t=target
rm -rf $t/aar/x
mkdir -p $t/aar/x $t/classes $t/test-classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  d=$t/aar/x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  case $aar in */main/*) out=$t/classes ;; *) out=$t/test-classes ;; esac
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $out
  done
  [ $out = $t/classes ] || continue
  if [ -d "$d/res" ]; then
    # aapt v1 rejects three constructs of these AARs: rewrite them in the unpacked copy.
    find "$d/res" -name '*.xml' -path '*/values*' | xargs -r sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g'
    find "$d/res" -name '*.xml' -path '*/layout*' | xargs -r sed -i 's/"@id\//"@+id\//g'
    res+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  # src/main/java holds these two R classes: no second copy is generated.
  case $pkg in androidx.cardview | androidx.navigation.common) ;; *) pkgs+=("$pkg") ;; esac
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
