#!/bin/bash
# regenerate deps.tsv: the flat, pinned list of Android deps (main and test); then run tools/gen_poms.py
cd "$(dirname "$0")/.." && python3 tools/resolve_android_deps.py \
  --bom androidx.compose:compose-bom:2024.12.01 \
  --main androidx.compose.ui:ui --main androidx.compose.ui:ui-tooling-preview --main androidx.compose.foundation:foundation \
  --main androidx.compose.material3:material3 --main androidx.compose.material:material --main androidx.compose.animation:animation \
  --main androidx.compose.runtime:runtime --main androidx.compose.material:material-icons-extended \
  --main androidx.activity:activity-compose:1.9.3 --main androidx.navigation:navigation-compose:2.8.5 \
  --main androidx.lifecycle:lifecycle-viewmodel-compose:2.8.7 --main androidx.lifecycle:lifecycle-runtime-compose:2.8.7 \
  --main androidx.lifecycle:lifecycle-process:2.8.7 \
  --main androidx.hilt:hilt-navigation-compose:1.2.0 --main com.google.dagger:hilt-android:2.49 \
  --main androidx.media3:media3-exoplayer:1.4.1 --main androidx.media3:media3-datasource:1.4.1 --main androidx.core:core-ktx:1.13.1 \
  --main androidx.startup:startup-runtime:1.1.1 \
  --main io.sentry:sentry-android-core:7.9.0 --main io.sentry:sentry-compose-android:7.9.0 \
  --main com.posthog:posthog-android:3.10.0 \
  --main com.airbnb.android:lottie-compose:6.6.2 --main io.coil-kt:coil-compose:2.7.0 \
  --main com.halilibo.compose-richtext:richtext-commonmark:1.0.0-alpha01 --main com.halilibo.compose-richtext:richtext-ui-material3:1.0.0-alpha01 \
  --main com.google.accompanist:accompanist-permissions:0.36.0 \
  --main com.google.android.play:core:1.9.0 \
  --main com.facebook.android:facebook-login:16.3.0 --main com.google.android.gms:play-services-auth:21.2.0 \
  --main com.google.firebase:firebase-messaging:24.1.0 \
  --main com.squareup.retrofit2:retrofit:2.11.0 --main com.squareup.retrofit2:converter-moshi:2.11.0 \
  --main com.squareup.okhttp3:okhttp:4.12.0 --main com.squareup.okhttp3:okhttp-sse:4.12.0 \
  --main com.squareup.moshi:moshi-kotlin:1.15.1 --main com.github.skydoves:sandwich:1.3.6 \
  --main org.commonmark:commonmark:0.21.0 --main org.commonmark:commonmark-ext-gfm-tables:0.21.0 \
  --main org.commonmark:commonmark-ext-gfm-strikethrough:0.21.0 --main org.commonmark:commonmark-ext-autolink:0.21.0 \
  --main com.auth0.android:jwtdecode:2.0.2 \
  --main com.google.guava:guava:33.2.1-android --main com.google.code.gson:gson:2.11.0 \
  --main org.jetbrains.kotlin:kotlin-stdlib:2.2.21 --main org.jetbrains.kotlin:kotlin-reflect:2.2.21 \
  --test androidx.compose.ui:ui-test-junit4 --test androidx.compose.ui:ui-test-manifest --test org.robolectric:robolectric:4.18.1 --test junit:junit:4.13.2 \
  --pin org.robolectric:nativeruntime-dist-compat:1.0.19 --pin org.jetbrains.kotlin:kotlin-stdlib:2.2.21 --pin org.jetbrains.kotlin:kotlin-stdlib-jdk7:2.2.21 --pin org.jetbrains.kotlin:kotlin-stdlib-jdk8:2.2.21 \
  --pin com.google.dagger:hilt-android:2.49 --pin com.google.dagger:dagger:2.49 --pin com.google.dagger:hilt-core:2.49 \
  "$@"
