#!/usr/bin/env python3
"""Build step run by Maven in generate-sources: unpacks the AARs (classes into target/classes),
rewrites SmartRefreshLayout from android.support to androidx with Jetifier, runs Debian's aapt over
the app's and the libraries' resources (resources.ap_, R.java for every package) and writes the
config by which Robolectric finds the manifest and the resources."""
import glob, os, re, subprocess, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.prirador.guide'
# Kotlin and javac compile the app's R class with the app; the other packages' R classes are
# compiled here, since only the libraries' own classes use them.
SOURCE_R = ('com/prirador/guide/R.java',)
JETIFY = ('refresh-layout-kernel',)


def run(*cmd):
    subprocess.run(cmd, check=True)


def jetify(aar):
    out = os.path.join(T, 'jetified', os.path.basename(aar))
    os.makedirs(os.path.dirname(out), exist_ok=True)
    cp = os.pathsep.join(glob.glob(os.path.join(T, 'jetifier', '*.jar')))
    run('java', '-cp', cp, os.path.join(ROOT, 'tools', 'Jetify.java'), aar, out)
    return out


def unpack(aar, dest, classes):
    with zipfile.ZipFile(aar) as z:
        z.extractall(dest)
    for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith('META-INF/')])


def fix_library_values(res):
    # aapt v1 reads neither <id name="x"/> nor redeclared android: attributes with a format.
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        s = open(f, encoding='utf-8').read()
        n = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
        n = re.sub(r'<attr format="[^"]*" (name="android:)', r'<attr \1', n)
        n = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', n)
        if n != s:
            open(f, 'w', encoding='utf-8').write(n)


def newest(paths):
    m = 0
    for p in paths:
        for d, _, files in os.walk(p) if os.path.isdir(p) else [(os.path.dirname(p), [], [os.path.basename(p)])]:
            for f in files:
                m = max(m, os.path.getmtime(os.path.join(d, f)))
    return m


def main():
    classes = os.path.join(T, 'classes')
    aars = sorted(glob.glob(os.path.join(T, 'aars', '*.aar')))
    libs = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(T, 'aar', name)
        if not os.path.exists(os.path.join(dest, 'AndroidManifest.xml')):
            src = jetify(aar) if any(name.startswith(j) for j in JETIFY) else aar
            unpack(src, dest, classes)
            if os.path.isdir(os.path.join(dest, 'res')):
                fix_library_values(os.path.join(dest, 'res'))
        libs.append(dest)

    packages = []
    for lib in libs:
        m = re.search(r'package="([^"]+)"', open(os.path.join(lib, 'AndroidManifest.xml'), encoding='utf-8').read())
        if m and m.group(1) not in packages:
            packages.append(m.group(1))
    lib_res = [os.path.join(l, 'res') for l in libs if os.path.isdir(os.path.join(l, 'res'))]

    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    res = os.path.join(ROOT, 'src', 'main', 'res')
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    apk = os.path.join(T, 'resources.ap_')
    if not os.path.exists(apk) or newest([manifest, res, assets] + libs) > os.path.getmtime(apk):
        # The libraries refer to ids of each other before declaring them: declare every @+id once.
        ids = set()
        for r in lib_res:
            for f in glob.glob(os.path.join(r, '*', '*.xml')):
                ids.update(re.findall(r'@\+id/([A-Za-z0-9_]+)', open(f, encoding='utf-8').read()))
        extra = os.path.join(T, 'extra-res', 'values')
        os.makedirs(extra, exist_ok=True)
        with open(os.path.join(extra, 'ids.xml'), 'w') as f:
            f.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in sorted(ids)) + '</resources>\n')
        gen = os.path.join(T, 'generated-r-all')
        os.makedirs(gen, exist_ok=True)
        cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest, '-S', res]
        for r in lib_res + [os.path.dirname(extra)]:
            cmd += ['-S', r]
        cmd += ['-A', assets, '-I', FRAMEWORK, '--extra-packages', ':'.join(packages), '-J', gen, '-F', apk]
        run(*cmd)
        src_r = os.path.join(T, 'generated-sources', 'r')
        lib_r = []
        for d, _, files in os.walk(gen):
            for f in files:
                path = os.path.join(d, f)
                rel = os.path.relpath(path, gen)
                text = re.sub(r'/\*.*?\*/', '', open(path, encoding='utf-8').read(), flags=re.S)
                out = os.path.join(src_r if rel in SOURCE_R else os.path.join(T, 'generated-lib-r'), rel)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                open(out, 'w', encoding='utf-8').write(text)
                if rel not in SOURCE_R:
                    lib_r.append(out)
        run('javac', '-nowarn', '-d', classes, *lib_r)

    config = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                % (manifest, apk, APP_PACKAGE))


if __name__ == '__main__':
    main()
